/*
 * Concrete binding for the photo-pick screen that turns three LiveData flags of a CollageViewModel
 * into view visibilities and routes six clickable views to actions on a PhotoPickFragment.
 * mapBindings fills 22 slots, two of which are included child bindings, and the constructor
 * registers those children and builds six IndexedClickListeners. Setters and LiveData callbacks
 * set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits,
 * re-reads the view model and applies only the parts that changed, then runs the children.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also forward to both children.
 */
package app.databinding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.collage2.CollageViewModel;
import app.collage3.CollageGiftSource;
import app.gift.LuckyGiftStore;
import app.lucky.ui.click.IndexedClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.camera.photoeditor.lucky.LuckyActivity;
import com.camera.photoeditor.ui.main.PhotoPickFragment;
import com.camera.photoeditor.ui.web.WebViewActivity;
import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import java.util.Collections;
import java.util.Objects;

import photo.collage.cn.R;

public class PhotoPickFragmentBinding extends PhotoPickBinding implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    static {
        // An IncludedLayouts of size 22 matches the slot count. The includes live inside the view
        // at slot 0 and fill slots 9 and 10, which the constructor casts to ShadowRecyclerBinding
        // and RecyclerClickBinding.
        INCLUDES = new ViewDataBinding.IncludedLayouts(22);
        INCLUDES.setIncludes(0,
                new String[]{"layout_collage_select", "fragment_album_list"},
                new int[]{9, 10},
                new int[]{R.layout.layout_collage_select, R.layout.fragment_album_list});
        // Views looked up by id go into slots 11 to 21; mapBindings fills slots 1 to 8 from the
        // layout's binding tags.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.bg_title, 11);
        VIEW_IDS.put(R.id.recycler_view, 12);
        VIEW_IDS.put(R.id.guideline, 13);
        VIEW_IDS.put(R.id.tv_permission, 14);
        VIEW_IDS.put(R.id.tv_permission_describe, 15);
        VIEW_IDS.put(R.id.tv_request, 16);
        VIEW_IDS.put(R.id.iv_feed, 17);
        VIEW_IDS.put(R.id.tv_feed, 18);
        VIEW_IDS.put(R.id.lottie_light, 19);
        VIEW_IDS.put(R.id.lottie_box, 20);
        VIEW_IDS.put(R.id.ad_container, 21);
    }

    @Nullable
    public final View.OnClickListener mCancelClickListener;
    @Nullable
    public final View.OnClickListener mLuckyClickListener;
    @Nullable
    public final View.OnClickListener mNextClickListener;
    @Nullable
    public final View.OnClickListener mPickClickListener;
    @Nullable
    public final View.OnClickListener mStatClickListener;
    @Nullable
    public final View.OnClickListener mSurveyClickListener;
    /**
     * Bit layout: 1, 2 and 4 are the isEnabled, isLoadingAlbum and isPanelOpen LiveData; 8 and 16
     * are the two included bindings; 32 is the fragment; 64 is the click listener; 128 is the pick
     * item; 256 is a full invalidate.
     */
    public long mDirtyFlags;

    public PhotoPickFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, INCLUDES, VIEW_IDS));
    }

    private PhotoPickFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable fields, one for each case handled in
        // onFieldChange: three LiveData and two included bindings.
        super(bindingComponent, root, 5
                , (FrameLayout) bindings[21]
                , (RoundImageView) bindings[5]
                , (View) bindings[11]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[4]
                , (ShadowRecyclerBinding) bindings[9]
                , (Guideline) bindings[13]
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[17]
                , (RoundedConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[6]
                , (RecyclerClickBinding) bindings[10]
                , (LottieAnimationView) bindings[20]
                , (LottieAnimationView) bindings[19]
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[12]
                , (TextView) bindings[18]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[2]
        );
        // Starts with every bit set; invalidateAll at the end replaces this value with 256.
        this.mDirtyFlags = -1;
        this.roundImage.setTag(null);
        this.container.setTag(null);
        this.contentLayout.setTag(null);
        // Included bindings are registered as children so that their rebind requests go through
        // this parent binding.
        ViewDataBinding binding = this.collageLayout;
        if (binding != null) {
            setContainedBinding(binding);
        }
        this.ivDropDown.setTag(null);
        this.imageViewB.setTag(null);
        this.layoutLucky.setTag(null);
        this.bottomLayout.setTag(null);
        binding = this.headerBinding;
        if (binding != null) {
            setContainedBinding(binding);
        }
        this.actionLayout.setTag(null);
        this.tvTitle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Each listener carries the index that onItemClick switches on. Attached in
        // executeBindings: 1 to imageViewB, 2 to tvTitle, 3 to ivDropDown, 4 to roundImage, 5 to
        // container, 6 to layoutLucky.
        this.mPickClickListener = new IndexedClickListener(this, 1);
        this.mLuckyClickListener = new IndexedClickListener(this, 6);
        this.mStatClickListener = new IndexedClickListener(this, 4);
        this.mNextClickListener = new IndexedClickListener(this, 2);
        this.mSurveyClickListener = new IndexedClickListener(this, 5);
        this.mCancelClickListener = new IndexedClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int index, @Nullable View view) {
        // The fragment is read when the click happens, so every case does nothing while no
        // fragment is set. Cases 2 and 3 break out of the switch to share the album-list toggle
        // after it.
        PhotoPickFragment fragment;
        switch (index) {
            // Index 1 clears the view model's selection, then finishes the hosting activity.
            case 1:
                fragment = this.mPhotoPickFragment;
                if ((fragment == null ? 0 : 1) != 0) {
                    fragment.getViewModel().clearSelection();
                    fragment.finishActivity();
                }
                return;
            // Index 2 and index 3 both reach fragment.toggleAlbumList after the switch.
            case 2:
                fragment = this.mPhotoPickFragment;
                if ((fragment == null ? 0 : 1) != 0) {
                    break;
                }
                return;
            case 3:
                fragment = this.mPhotoPickFragment;
                if ((fragment == null ? 0 : 1) != 0) {
                    break;
                }
                return;
            // Index 4 ends by asking the fragment to request storage permission.
            case 4:
                fragment = this.mPhotoPickFragment;
                if ((fragment == null ? 0 : 1) != 0) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(Collections.singletonMap("from", fragment.getViewModel().getFromSource()),
                            "java.util.Collections.si\u2026(pair.first, pair.second)");
                    fragment.requestStoragePermission();
                }
                return;
            // Index 5 starts WebViewActivity from the fragment, with a fixed survey URL in the
            // intent_extra_url extra.
            case 5:
                fragment = this.mPhotoPickFragment;
                if ((fragment == null ? 0 : 1) != 0) {
                    Objects.requireNonNull(fragment);
                    fragment.startActivity(new Intent(fragment.getActivity(), WebViewActivity.class)
                            .putExtra("intent_extra_url", "https://zh.surveymonkey.com/r/SURVEY_ID"));
                }
                return;
            // Index 6 needs an attached activity as its context. It installs the shared
            // CollageGiftSource instance as LuckyGiftStore.pool and then starts LuckyActivity with
            // from set to Lucky_Home. If there is no activity, nothing happens.
            case 6:
                PhotoPickFragment photoPickFragment = this.mPhotoPickFragment;
                if ((photoPickFragment == null ? 0 : 1) != 0) {
                    Context context = photoPickFragment.getActivity();
                    if (context != null) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "it");
                        CollageGiftSource collageGiftSource = CollageGiftSource.companion;
                        CollageGiftSource giftSource = CollageGiftSource.getInstance();
                        LuckyGiftStore luckyGiftStore = LuckyGiftStore.INSTANCE;
                        LuckyGiftStore.pool = giftSource;
                        Intent intent = new Intent(context, LuckyActivity.class);
                        intent.putExtra("from", "Lucky_Home");
                        context.startActivity(intent);
                        return;
                    }
                }
                return;
            default:
                return;
        }
        // This is the shared target of cases 2 and 3; fragment is non-null here because both cases
        // break only after a null check.
        fragment.toggleAlbumList();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.mClickListener;
        CollageViewModel item = this.mPickItem;
        int bottomVisibility;
        int headerVisibility;
        int contentVisibility;

        // 391 is 256 | 128 | 7, so a full invalidate, a new pick item or any of the three LiveData
        // changes means at least one visibility must be recomputed.
        if ((dirtyFlags & 391) != 0) {
            LiveData<Boolean> data;

            // 385 is 256 | 128 | 1. updateLiveDataRegistration moves the slot 0 observer onto the
            // new LiveData, or drops it for null, and safeUnbox turns a missing value into false.
            // Example: a value of true makes bottomLayout GONE, while a null item gives false and
            // makes it VISIBLE.
            if ((dirtyFlags & 385) != 0) {
                data = item != null ? item.isEnabled() : null;
                updateLiveDataRegistration(0, data);
                boolean enabled = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if ((dirtyFlags & 385) != 0) {
                    dirtyFlags |= enabled ? 1024L : 512L;
                }
                bottomVisibility = enabled ? View.GONE : View.VISIBLE;
            } else {
                bottomVisibility = 0;
            }

            // 386 is 256 | 128 | 2: the header binding's root is VISIBLE while isLoadingAlbum
            // holds true and GONE otherwise, with null counting as false.
            if ((dirtyFlags & 386) != 0) {
                data = item != null ? item.isLoadingAlbum() : null;
                updateLiveDataRegistration(1, data);
                boolean loadingAlbum = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if ((dirtyFlags & 386) != 0) {
                    dirtyFlags |= loadingAlbum ? 4096L : 2048L;
                }
                headerVisibility = loadingAlbum ? View.VISIBLE : View.GONE;
            } else {
                headerVisibility = 0;
            }

            // 388 is 256 | 128 | 4: contentLayout is VISIBLE only while isPanelOpen holds true.
            if ((dirtyFlags & 388) != 0) {
                data = item != null ? item.isPanelOpen() : null;
                updateLiveDataRegistration(2, data);
                boolean panelOpen = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if ((dirtyFlags & 388) != 0) {
                    dirtyFlags |= panelOpen ? 16384L : 8192L;
                }
                contentVisibility = panelOpen ? View.VISIBLE : View.GONE;
            } else {
                contentVisibility = 0;
            }
        } else {
            // These zero defaults are never applied, because each setVisibility call below is
            // guarded by the same mask that computed its value.
            bottomVisibility = 0;
            headerVisibility = 0;
            contentVisibility = 0;
        }
        // Listeners are attached only on a full invalidate. They read the fragment at click time,
        // so a new fragment (bit 32) needs no reattachment here.
        if ((dirtyFlags & 256) != 0) {
            this.roundImage.setOnClickListener(this.mStatClickListener);
            this.container.setOnClickListener(this.mSurveyClickListener);
            this.ivDropDown.setOnClickListener(this.mCancelClickListener);
            this.imageViewB.setOnClickListener(this.mPickClickListener);
            this.layoutLucky.setOnClickListener(this.mLuckyClickListener);
            this.tvTitle.setOnClickListener(this.mNextClickListener);
        }

        if ((dirtyFlags & 388) != 0) {
            this.contentLayout.setVisibility(contentVisibility);
        }

        // 320 is 256 | 64: a new click listener is pushed down to both included bindings.
        if ((dirtyFlags & 320) != 0) {
            this.collageLayout.setClickListener(clickListener);
            this.headerBinding.setClickListener(clickListener);
        }

        // 384 is 256 | 128: only collageLayout receives the pick item; the header binding does
        // not.
        if ((dirtyFlags & 384) != 0) {
            this.collageLayout.setItem(item);
        }

        if ((dirtyFlags & 385) != 0) {
            this.bottomLayout.setVisibility(bottomVisibility);
        }

        if ((dirtyFlags & 386) != 0) {
            this.headerBinding.getRoot().setVisibility(headerVisibility);
        }

        // Child bindings run last, after this pass has handed them their listener and item.
        executeBindingsOn(this.collageLayout);
        executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.collageLayout.hasPendingBindings()) {
            return true;
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256;
        }
        this.collageLayout.invalidateAll();
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0: {
                MutableLiveData data = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    changed = true;
                }
                return changed;
            }
            case 1: {
                MutableLiveData data = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    changed = true;
                }
                return changed;
            }
            case 2: {
                MutableLiveData data = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                    changed = true;
                }
                return changed;
            }
            case 3: {
                ShadowRecyclerBinding shadowRecyclerBinding = (ShadowRecyclerBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                    changed = true;
                }
                return changed;
            }
            case 4: {
                RecyclerClickBinding recyclerClickBinding = (RecyclerClickBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 16;
                    }
                    changed = true;
                }
                return changed;
            }
            default:
                return false;
        }
    }

    @Override
    public void setPhotoPickFragment(@Nullable PhotoPickFragment photoPickFragment) {
        this.mPhotoPickFragment = photoPickFragment;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.collageLayout.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 == variableId) {
            setPhotoPickFragment((PhotoPickFragment) variable);
        } else if (22 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (35 != variableId) {
            return false;
        } else {
            setPickItem((CollageViewModel) variable);
        }
        return true;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public void setPickItem(@Nullable CollageViewModel pickItem) {
        this.mPickItem = pickItem;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }
}
