/*
 * Binds a camera bottom bar. The constructor pulls fourteen views out of the root through layout
 * tags and an id table, passes them to the superclass, and wraps four IndexedClickListener
 * instances around this object. setFragment and setViewModel store their value, raise a dirty bit
 * and request a rebind. executeBindings attaches the click listeners after a full invalidation and
 * sets optionFirst's visibility from the view model. A tap reaches onItemClick with the listener's
 * index, which uses the stored fragment either to open the photo picker or to pass a feature name
 * to its parent fragment.
 */
package app.databinding;

import android.app.Activity;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.camera.photoeditor.camera.CameraBottomFragment;
import com.camera.photoeditor.camera.CameraMenuFragment;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.camera.photoeditor.widget.round.RoundImageView;

import java.util.Collections;
import java.util.Objects;

import app.bratanix.PreviewCropViewModel;
import app.lucky.ui.click.IndexedClickListener;
import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

public class CameraBottomBinding extends CameraMenuBinding implements IndexedClickListener.OnItemClickListener {
    
    @Nullable public static final SparseIntArray cameraViewIds;
    /**
     * Bit 1 marks the fragment, bit 2 the view model and bit 4 a full invalidation. The field
     * starts with all bits set until the constructor's invalidateAll leaves only bit 4.
     */
    public long cameraDirtyFlags = -1L;
    @NonNull public final ConstraintLayout cameraRootView;
    @Nullable public final View.OnClickListener albumClickListener;
    @Nullable public final View.OnClickListener beautyClickListener;
    @Nullable public final View.OnClickListener stickerClickListener;
    @Nullable public final View.OnClickListener filterClickListener;
    static {
        cameraViewIds = new SparseIntArray();
        cameraViewIds.put(R.id.album_text, 6);
        cameraViewIds.put(R.id.btn_sticker, 7);
        cameraViewIds.put(R.id.sticker_text, 8);
        cameraViewIds.put(R.id.mock_shutter, 9);
        cameraViewIds.put(R.id.btn_beauty, 10);
        cameraViewIds.put(R.id.beauty_text, 11);
        cameraViewIds.put(R.id.btn_filter, 12);
        cameraViewIds.put(R.id.normal_text, 13);
        cameraViewIds.put(R.id.bottom_container, 14);
    } 

    public CameraBottomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: slot 0 is the root and slots 6 to 14 come from cameraViewIds. Slots 1 to
        // 5 have no entry there, so mapBindings locates them by their layout tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, cameraViewIds));
    }

    private CameraBottomBinding(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        super(bindingComponent, root, 0, (TextView) viewBindings[6], (TextView) viewBindings[11], (FrameLayout) viewBindings[14], (RoundImageView) viewBindings[2], (RoundImageView) viewBindings[10], (RoundImageView) viewBindings[12], (RoundImageView) viewBindings[7], (LinearLayout) viewBindings[1], (LinearLayout) viewBindings[4], (LinearLayout) viewBindings[5], (LinearLayout) viewBindings[3], (Space) viewBindings[9], (TextView) viewBindings[13], (TextView) viewBindings[8]);
        // Clears the tags on these views once mapBindings has used them to place the views.
        this.coverImage.setTag(null);
        this.optionFirst.setTag(null);
        this.optionSecond.setTag(null);
        this.optionThird.setTag(null);
        this.optionFourth.setTag(null);
        this.cameraRootView = ((ConstraintLayout) viewBindings[0]);
        this.cameraRootView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The second argument is the sourceId handed back to onItemClick: 1 album, 3 beauty, 2
        // sticker, 4 filter, matching the cases there.
        this.albumClickListener = new IndexedClickListener(this, 1);
        this.beautyClickListener = new IndexedClickListener(this, 3);
        this.stickerClickListener = new IndexedClickListener(this, 2);
        this.filterClickListener = new IndexedClickListener(this, 4);
        // Sets bit 4, so the first executeBindings attaches the listeners and sets optionFirst's
        // visibility.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            cameraDirtyFlags = 4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (cameraDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The switch has only a default branch, so the if chain does the dispatch: id 14 is the
        // fragment, id 4 is the view model, and any other id returns false. A value of the wrong
        // type throws ClassCastException at the cast.
        switch (variableId) {
            default:
                if (14 == variableId) {
                    setFragment((CameraMenuFragment) variable);
                } else if (4 == variableId) {
                    setViewModel((PreviewCropViewModel) variable);
                } else {
                    return false;
                }
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable PreviewCropViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            this.cameraDirtyFlags |= 2L;
        }
        // Raises property 4, the same id that setVariable maps to the view model, before
        // requesting the rebind.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setFragment(@Nullable CameraMenuFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            this.cameraDirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.cameraDirtyFlags;
            this.cameraDirtyFlags = 0;
        }
        PreviewCropViewModel viewModel = this.mViewModel;
        int optionFirstVisibility = 0;
        boolean viewModelFromAlbumEntry = false;

            // Bit 2 or bit 4 (mask 0x6) means optionFirst must be recomputed. Example: after
            // setViewModel on a settled binding, dirtyFlags is 2, and 2 & 6 is nonzero, so
            // fromAlbumEntry is read. With a null view model it stays false and optionFirst
            // becomes GONE.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fromAlbumEntry
                    viewModelFromAlbumEntry = viewModel.getFromAlbumEntry();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModelFromAlbumEntry) {
                        dirtyFlags |= 0x10L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                    }
                }


            // read viewModel.fromAlbumEntry ? View.VISIBLE : View.GONE
            optionFirstVisibility = (viewModelFromAlbumEntry) ? View.VISIBLE : View.GONE;
        }
        // Only a full invalidation (bit 4) attaches the click listeners. setFragment alone (bit 1)
        // changes no view, because the fragment is read at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.coverImage.setOnClickListener(albumClickListener);
            this.optionSecond.setOnClickListener(beautyClickListener);
            this.optionThird.setOnClickListener(filterClickListener);
            this.optionFourth.setOnClickListener(stickerClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.optionFirst.setVisibility(optionFirstVisibility);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // sourceId is the index each IndexedClickListener received in the constructor. An index
        // with no case does nothing.
        switch (sourceId) {
            case 1: {
                Fragment fragment = this.mFragment;
                // If no fragment is set, the tap is ignored.
                boolean fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    Objects.requireNonNull(fragment);
                    Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("feature", "album"),
                            "java.util.Collections.si\u2026(pair.first, pair.second)");
                    Context context = fragment.getContext();
                    // A fragment without a context makes this path throw a null-pointer exception
                    // before anything is launched.
                    if (context == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                    PhotoPickActivity.launch(context, "camera", "camera album", null, false);
                    // The picker has already been launched at this point, so a null activity
                    // throws only after the launch was requested.
                    Activity activity = fragment.getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Sets the enter and exit animations for the transition to the picker that was
                    // just started.
                    activity.overridePendingTransition(R.anim.translate_bottom_in, R.anim.translate_hold);
                }
                break;
            }
            case 2: {
                CameraBottomFragment fragment = this.mFragment;
                boolean fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    Objects.requireNonNull(fragment);
                    Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("feature", "bratanix"),
                            "java.util.Collections.si\u2026(pair.first, pair.second)");
                    // Passes the feature name to the fragment's notifyParentFragment. Cases 3 and
                    // 4 do the same with "Beauty" and "Filter".
                    fragment.notifyParentFragment("Sticker");
                }
                break;
            }
            case 3: {
                CameraBottomFragment fragment = this.mFragment;
                boolean fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    Objects.requireNonNull(fragment);
                    Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("feature", "beauty"),
                            "java.util.Collections.si\u2026(pair.first, pair.second)");
                    fragment.notifyParentFragment("Beauty");
                }
                break;
            }
            case 4: {
                CameraBottomFragment fragment = this.mFragment;
                boolean fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    Objects.requireNonNull(fragment);
                    Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("feature", "filter"),
                            "java.util.Collections.si\u2026(pair.first, pair.second)");
                    fragment.notifyParentFragment("Filter");
                }
                break;
            }
        }
    }
}
