/*
 * Binds the sticker editor layout: a root ConstraintLayout with an ad container, image view, shape
 * container, bottom bar, menu list and detail container. An included title layout is held as
 * mboundView01. During executeBindings the sticker fragment variable and a fixed title are pushed
 * into the included binding, which then runs its own pending work. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also forward to the included binding, so both stay in
 * step.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.edit.sticker.ui.StickerGroupViewModel;

import photo.collage.cn.R;

public class EditorStickerFragmentBinding extends StickerEditorBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots cover indexes 0 to 7. The title layout included under the root (slot 0) is
        // placed at slot 1 as its own binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"domestic_title_layout"},
            new int[] {1},
            new int[] {R.layout.domestic_title_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 2);
        sViewsWithIds.put(R.id.show_img, 3);
        sViewsWithIds.put(R.id.shape_container, 4);
        sViewsWithIds.put(R.id.bottom_container, 5);
        sViewsWithIds.put(R.id.menu_recycler_view, 6);
        sViewsWithIds.put(R.id.detail_fragment_container, 7);
    }
    // views
    @Nullable
    public final app.databinding.ActionButtonBinding mboundView01;

    public EditorStickerFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditorStickerFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.camera.photoeditor.widget.shape.ShapeContainerView) bindings[4]
            , (com.camera.photoeditor.edit.opengl.GLZoomImageView) bindings[3]
            );
        this.layout.setTag(null);
        // Slot 1 holds the included layout's binding, typed here as ActionButtonBinding.
        this.mboundView01 = (app.databinding.ActionButtonBinding) bindings[1];
        // link the included title layout to this binding
        if (this.mboundView01 != null) {
            // Registering it links the included binding to this one as its container.
            setContainedBinding(this.mboundView01);
        }
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means a full refresh and 0x1 marks a new sticker fragment.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so it is rebuilt along with this one.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 maps to the sticker fragment and id 33 to the view model; any other id returns
        // false.
        if (14 == variableId) {
            setStickerFragment((com.camera.photoeditor.edit.ui.sticker.StickerEditorFragment) variable);
        }
        else if (33 == variableId) {
            setViewModel((StickerGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStickerFragment(@Nullable com.camera.photoeditor.edit.ui.sticker.StickerEditorFragment stickerFragment) {
        this.mStickerFragment = stickerFragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable StickerGroupViewModel viewModel) {
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so it binds against the same lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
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
        com.camera.photoeditor.edit.ui.sticker.StickerEditorFragment stickerFragment = mStickerFragment;

        // 0x5 combines the fragment bit and the full refresh bit. After setStickerFragment alone
        // the flags are 0x1: 0x1 & 0x5 is nonzero, so the fragment is pushed, while 0x1 & 0x4 is
        // zero, so the title is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView01.setFragment(stickerFragment);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The title is a constant, so it is set only on a full refresh.
            this.mboundView01.setTitle("加装饰");
        }
        // Runs the included binding's pending bindings now, right after its values were set above,
        // instead of waiting for its own rebind.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
