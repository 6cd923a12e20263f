/*
 * Binds a crop editor layout. mapBindings fills an 11-slot array from the view tree, and the
 * private constructor hands slots 2 to 10 to the superclass, keeping slot 0 as the root and slot 1
 * as an included title binding. The only variable is the fragment: setFragment and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings later uses those bits to pass the
 * fragment and a fixed title to the title binding, then runs that binding's pending work.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach the included binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class FragmentEditorCropBinding extends CropEditorBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds one included layout, domestic_title_layout, whose binding goes to slot 1;
        // the size 11 matches the slot count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"domestic_title_layout"}, new int[] {1}, new int[] {R.layout.domestic_title_layout});
        // Maps plain view ids to slots 2 to 10, so mapBindings can place views that carry an id
        // but no binding expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 2);
        sViewsWithIds.put(R.id.ucrop, 3);
        sViewsWithIds.put(R.id.bottom_container, 4);
        sViewsWithIds.put(R.id.crop_recycler_view, 5);
        sViewsWithIds.put(R.id.rotate_recycler_view, 6);
        sViewsWithIds.put(R.id.ruler_view, 7);
        sViewsWithIds.put(R.id.bottom_tab_crop, 8);
        sViewsWithIds.put(R.id.bottom_tab_rotate, 9);
        sViewsWithIds.put(R.id.guideline, 10);
    }
    // views
    @Nullable
    public final ActionButtonBinding titleLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEditorCropBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEditorCropBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.camera.photoeditor.edit.ui.crop.widget.RulerView) bindings[7]
            , (com.camera.photoeditor.edit.ui.crop.view.UCropView) bindings[3]
            );
        // The included binding may be absent, hence the null check before it is wired in.
        this.titleLayout = (ActionButtonBinding) bindings[1];
        if (this.titleLayout != null) {
            // the included binding points back to this binding as its container
            setContainedBinding(this.titleLayout);
        }
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag that mapping used to find the root, leaving the view tag free.
        this.mboundView0.setTag(null);
        // Registers this binding under the dataBinding key so DataBindingUtil.getBinding on the
        // root returns it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Starts the first full bind; the all-ones initial value of mDirtyFlags is replaced by the
        // invalidate bit here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 alone already selects every update in
                // executeBindings: both masks, 0x3 and 0x2, include it.
                mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding counts as pending for this binding too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is accepted and routed to setFragment; any other id returns false so
        // the caller knows nothing was set.
        if (14 == variableId) {
            setFragment((com.camera.photoeditor.edit.ui.crop.CropEditorFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.camera.photoeditor.edit.ui.crop.CropEditorFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both bindings share one lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under the lock, so a setter that runs during this pass either lands in it
        // or leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.camera.photoeditor.edit.ui.crop.CropEditorFragment fragment = mFragment;
        // Mask 0x3 covers the fragment bit and the invalidate bit; e.g. after setFragment only 0x1
        // is set, so the fragment is forwarded but the title is not set again.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleLayout.setFragment((com.camera.photoeditor.edit.ui.crop.CropEditorFragment) fragment);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleLayout.setTitle("裁切");
        }
        // Runs the included binding's pending work within this pass instead of waiting for its own
        // scheduled rebind.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
