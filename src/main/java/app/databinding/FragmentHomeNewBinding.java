/*
 * Binds the home screen layout to a fragment, a loading flag and a view model, and turns taps on
 * three views into fragment actions. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings then updates only the affected views: loading drives the
 * alpha of the top and bottom layouts, the view model and a US English check drive the visibility
 * of five views, and the invalidate bit attaches the click listeners. Clicks reach onItemClick
 * with a source id, and the current fragment is read at click time, so a fragment set after
 * binding still receives them.
 */
package app.databinding;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.draralio.sdk.R;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public class FragmentHomeNewBinding extends HomeNewBinding implements app.lucky.ui.click.IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 6 to 11 hold views found by id; slots 1 to 5 are the tagged views the constructor
        // reads and slot 0 is the root, 12 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(photo.collage.cn.R.id.shadow, 7);
        sViewsWithIds.put(photo.collage.cn.R.id.image_bottom_left, 8);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_bottom_left, 9);
        sViewsWithIds.put(photo.collage.cn.R.id.image_bottom_right, 10);
        sViewsWithIds.put(photo.collage.cn.R.id.iv_add, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final com.camera.photoeditor.widget.round.RoundedConstraintLayout mboundView5;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback19;
    @Nullable
    public final android.view.View.OnClickListener mCallback17;
    @Nullable
    public final android.view.View.OnClickListener mCallback18;

    public FragmentHomeNewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no included layouts, so null is passed in place of an includes table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private FragmentHomeNewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (net.vallara.common.UI.ShadowLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that mapping used to find the bound views, leaving each view tag free.
        this.root.setTag(null);
        this.imageView.setTag(null);
        this.layoutTop.setTag(null);
        this.layoutBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback19 = new app.lucky.ui.click.IndexedClickListener(this, 3);
        mCallback17 = new app.lucky.ui.click.IndexedClickListener(this, 1);
        mCallback18 = new app.lucky.ui.click.IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that attaches the click listeners, and masks 0xa and 0xc
                // both include it, so one full invalidation refreshes alpha, visibility and
                // listeners together.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 14, 2 and 33 route to setFragment, setLoading and setViewModel; any other
        // id returns false.
        if (14 == variableId) {
            setFragment((com.camera.photoeditor.ui.home.HomeNewFragment) variable);
        }
        else if (2 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else if (33 == variableId) {
            setViewModel((app.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.camera.photoeditor.ui.home.HomeNewFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // The fragment bit triggers no view update in executeBindings; the fragment is only
            // read when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setLoading(@Nullable java.lang.Boolean loading) {
        this.mLoading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable app.home.HomeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = mLoading;
        app.home.HomeViewModel viewModel = mViewModel;
        float layoutTopAlpha = 0.0f;
        float layoutBottomAlpha = 0.0f;
        int viewModelVisibility = 0;

        // Mask 0xa is the loading bit or the invalidate bit. A null loading unboxes to false; e.g.
        // loading true gives top alpha 1.0 and bottom alpha 0.49, while false or null gives top
        // 0.49 and bottom 1.0.
        if ((dirtyFlags & 0xaL) != 0) {
                // read loading
                boolean loadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(loading);
            if((dirtyFlags & 0xaL) != 0) {
                if(loadingBoolean) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
                // read loading ? 1.0F : 0.49F
                layoutTopAlpha = ((loadingBoolean) ? (1.0F) : (0.49F));
                // read loading ? 0.49F : 1.0F
                layoutBottomAlpha = ((loadingBoolean) ? (0.49F) : (1.0F));
        }
        // Mask 0xc is the view model bit or the invalidate bit; only whether a view model is set
        // matters, not its contents, and the language check comes from the ABTestHelper singleton.
        if ((dirtyFlags & 0xcL) != 0) {
            boolean usEnglish = false;
            if (viewModel != null) {
                app.home.ABTestHelper abTestHelper = app.home.ABTestHelper.INSTANCE;
                usEnglish = abTestHelper.isUsEnglish();
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(usEnglish) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // the bound views show for US English users once a view model is set
                viewModelVisibility = ((usEnglish) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With a null view model the visibility is GONE.
        if ((dirtyFlags & 0xcL) != 0) {
            this.root.setVisibility(viewModelVisibility);
            this.imageView.setVisibility(viewModelVisibility);
            this.layoutTop.setVisibility(viewModelVisibility);
            this.layoutBottom.setVisibility(viewModelVisibility);
            this.mboundView5.setVisibility(viewModelVisibility);
        }
        // setAlpha needs API 11 or higher, hence the check against the build SDK level.
        if ((dirtyFlags & 0xaL) != 0 && androidx.databinding.ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
            this.layoutTop.setAlpha(layoutTopAlpha);
            this.layoutBottom.setAlpha(layoutBottomAlpha);
        }
        // Listeners are attached only on full invalidation, which the constructor triggers, not on
        // every variable change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.layoutTop.setOnClickListener(mCallback17);
            this.layoutBottom.setOnClickListener(mCallback18);
            this.mboundView5.setOnClickListener(mCallback19);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Both locals read the same mFragment at click time; a null fragment makes every case do
        // nothing.
        final com.camera.photoeditor.ui.home.HomeNewFragment presenterProcessHomeEntry = mFragment;
        final com.camera.photoeditor.ui.home.HomeNewFragment presenterProcess = mFragment;

        switch(sourceId) {
            // Source id 2 comes from the bottom layout: it clears the loading flag on the
            // fragment's binding, then switches to the PRO tab.
            case 2: {
                final boolean hasPresenter = presenterProcessHomeEntry != null;

                if (hasPresenter) {
                    presenterProcessHomeEntry.getMBinding().setLoading(Boolean.FALSE);
                    presenterProcessHomeEntry.switchTab(app.home.HomeEntryType.PRO);
                    // map built but not used
                    Collections.singletonMap("from", "pro");
                }
                break;
            }
            // Source id 1 comes from the top layout and switches to the TEMPLATE tab.
            case 1: {
                final boolean hasPresenter = presenterProcess != null;

                if (hasPresenter) {
                    presenterProcess.switchTab(app.home.HomeEntryType.TEMPLATE);
                    // maps built but not used
                    Collections.singletonMap("from", "home");
                    Collections.singletonMap("from", "templates");
                }
                break;
            }
            // Source id 3 comes from mboundView5: it logs events, opens the photo picker in edit
            // mode and replays the add-button animation.
            case 3: {
                final boolean hasPresenter = presenterProcessHomeEntry != null;

                if (hasPresenter) {
                    java.util.Map emptyMap = kotlin.collections.MapsKt.emptyMap();
                    u0.a.i.analytics.Analytics.logEvent("edit_button_click", emptyMap);
                    FragmentActivity activity = presenterProcessHomeEntry.getActivity();
                    // The picker needs an activity; when the fragment has none,
                    // Intrinsics.throwNpe throws and the rest of the case, including the later
                    // events, is skipped.
                    if (activity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    PhotoPickActivity.launch(activity, "edit", "home edit");
                    u0.a.i.analytics.Analytics.logEvent("homepage_click", emptyMap);
                    u0.a.i.analytics.Analytics.logEvent("home_edit_click", emptyMap);
                    LottieAnimationView ivAdd = ((HomeNewBinding) presenterProcessHomeEntry.getMBinding()).ivAdd;
                    // Resetting progress to 0 before playAnimation makes the Lottie animation
                    // restart from its first frame on each tap.
                    ivAdd.setProgress(0.0F);
                    ((HomeNewBinding) presenterProcessHomeEntry.getMBinding()).ivAdd.playAnimation();
                    // map built but not used
                    Collections.singletonMap("from", "plus_new");
                    u0.a.i.analytics.Analytics.logEvent("homepage_plus_new_click", emptyMap);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
