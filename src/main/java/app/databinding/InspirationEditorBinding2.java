/*
 * Binds an editor screen where a fragment and a view model drive an included toolbar binding and
 * two image buttons whose alpha and clicks follow undo and redo state. Setters and observed
 * LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits, re-reads only the LiveData the bits call for, keeps its observers registered, and
 * writes alpha, listeners, title and fragment before running the toolbar's own pass. Clicks arrive
 * through two IndexedClickListener instances and are routed by index in onItemClick to the
 * fragment's view model.
 */
package app.databinding;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public class InspirationEditorBinding2 extends InspirationEditorBinding implements app.lucky.ui.click.IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares the toolbar layout included inside the root (slot 0); mapBindings places it at
        // slot 3 and binds it as its own ActionButtonBinding, and 14 is the total slot count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"domestic_title_layout"},
            new int[] {3},
            new int[] {R.layout.domestic_title_layout});
        // The views found by id take slots 4 to 13, while slots 1 and 2 hold the tagged image
        // buttons.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 4);
        sViewsWithIds.put(R.id.show_img, 5);
        sViewsWithIds.put(R.id.water_mask, 6);
        sViewsWithIds.put(R.id.tv_reward_video_tips, 7);
        sViewsWithIds.put(R.id.cutout_none_img, 8);
        sViewsWithIds.put(R.id.shape_container, 9);
        sViewsWithIds.put(R.id.bg_bottom, 10);
        sViewsWithIds.put(R.id.tab_recycler_view, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.detail_fragment_container, 13);
    }
    /**
     * Every bit is set, so the binding counts as pending before the constructor's invalidateAll;
     * the bit meanings are listed at the end of the class.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;

    public InspirationEditorBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private InspirationEditorBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: toolbar (0), canRedo (1) and canUndo (2),
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[4], (android.view.View) bindings[10], (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[13], (androidx.recyclerview.widget.RecyclerView) bindings[12], (com.camera.photoeditor.widget.shape.ShapeContainerView) bindings[9]
            , (com.camera.photoeditor.edit.opengl.GLZoomImageView) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[1]
            , (app.databinding.ActionButtonBinding) bindings[3], (com.camera.photoeditor.widget.UpTextView) bindings[7]
            , (android.widget.ImageView) bindings[6]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.closeButton.setTag(null);
        this.confirmButton.setTag(null);
        // Registers the toolbar as local field 0, so its changes come back through onFieldChange
        // to onChangeToolbar.
        setContainedBinding(this.toolbar);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback6 = new app.lucky.ui.click.IndexedClickListener(this, 2);
        mCallback5 = new app.lucky.ui.click.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 routes to setFragment and 33 to setViewModel; any other id returns false and
        // stores nothing.
        if (14 == variableId) {
            setFragment((com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment) variable);
        }
        else if (33 == variableId) {
            setViewModel((app.editor.inspiration.InspirationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // Bit 0x8 is tested only by the 0x28 mask, so a new fragment reaches the toolbar but
            // rereads no LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable app.editor.inspiration.InspirationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 lies inside both the 0x32 and 0x34 masks, so a new view model makes the
            // next pass read and re-register both canRedo and canUndo.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 lies inside every mask in executeBindings, so a full invalidation
                // redoes each step; the toolbar is invalidated as well because its views are bound
                // by its own pass.
                mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the toolbar, since LiveData observers registered through
        // updateLiveDataRegistration need an owner to receive changes.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given at registration; returning true marks the binding dirty
        // and schedules a rebind, while false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((app.databinding.ActionButtonBinding) object, fieldId);
            case 1 :
                return onChangeViewModelCanRedo((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCanUndo((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(app.databinding.ActionButtonBinding toolbar, int fieldId) {
        // Only field id 0 counts; bit 0x1 matches none of the masks in executeBindings, so a
        // toolbar change leads only to the executeBindingsOn call at the end of the pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanRedo(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanRedo, int fieldId) {
        // A LiveData change arrives as field id 0 and sets bit 0x2, which lies in 0x32 but not in
        // 0x34, so only the close button's alpha is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanUndo(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanUndo, int fieldId) {
        // Sets bit 0x4, which lies in 0x34 but not in 0x32, so only the confirm button's alpha is
        // recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> canRedoData = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> canUndoData = null;
        com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment fragment = null;
        app.editor.inspiration.InspirationViewModel viewModel = null;
        boolean canRedo = false;
        float closeButtonAlpha = 0;
        float confirmButtonAlpha = 0;
        boolean canUndo = false;

        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fragment = this.mFragment;
        viewModel = this.mViewModel;
        if ((dirtyFlags & 0x36L) != 0) {

                // Example: if canRedo holds null or the view model is null, safeUnbox yields false
                // and the close button's alpha becomes 0.5; if it holds true, the alpha becomes
                // 1.0.
                if ((dirtyFlags & 0x32L) != 0) {

                    // With a null view model canRedoData stays null, and registering null drops
                    // the observer on slot 1; otherwise the observer moves to the current view
                    // model's LiveData.
                    if (viewModel != null) {
                        // read viewModel.canRedo
                        canRedoData = viewModel.getCanRedo();
                    }
                    updateLiveDataRegistration(1, canRedoData);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canRedo.getValue())
                        canRedo = androidx.databinding.ViewDataBinding.safeUnbox(canRedoData != null ? canRedoData.getValue() : null);
                    if((dirtyFlags & 0x32L) != 0) {
                        if(canRedo) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canRedo.getValue()) ? 1.0f : 0.5f
                        closeButtonAlpha = ((canRedo) ? (1.0f) : (0.5f));
                }

                // Mirrors the redo branch for canUndo on slot 2, which sets the confirm button's
                // alpha.
                if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canUndo
                        canUndoData = viewModel.getCanUndo();
                    }
                    updateLiveDataRegistration(2, canUndoData);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canUndo.getValue())
                        canUndo = androidx.databinding.ViewDataBinding.safeUnbox(canUndoData != null ? canUndoData.getValue() : null);
                    if((dirtyFlags & 0x34L) != 0) {
                        if(canUndo) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canUndo.getValue()) ? 1.0f : 0.5f
                        confirmButtonAlpha = ((canUndo) ? (1.0f) : (0.5f));
                }
        }
        // Uses the same mask as the read above, so the alpha is written only when this pass
        // computed it.
        if ((dirtyFlags & 0x32L) != 0) {

            // View.setAlpha exists only from API 11, so older devices skip the write.
            if(getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {

                this.closeButton.setAlpha(closeButtonAlpha);
            }
        }
        // Runs only after invalidateAll, which the constructor calls, so the listeners and the
        // fixed toolbar title are set once per full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            this.closeButton.setOnClickListener(mCallback6);
            this.confirmButton.setOnClickListener(mCallback5);
            this.toolbar.setTitle("套模板");
        }
        if ((dirtyFlags & 0x34L) != 0) {

            if(getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {

                this.confirmButton.setAlpha(confirmButtonAlpha);
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {

                this.toolbar.setFragment(fragment);
        }
        // Runs the toolbar's pending bindings after its inputs are set, so it picks up the new
        // fragment and title in this same pass.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Index 1 belongs to the confirm button's listener and 2 to the close button's; with no
        // fragment set, a click does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment fragment = this.mFragment;
                if ((fragment) != (null)) {
                    app.editor.inspiration.InspirationViewModel viewModel = fragment.viewModel;
                    // viewModel is initialised late by the fragment
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Only the undo path is followed by a typeParams call on the fragment.
                    viewModel.undo();

                    fragment.typeParams();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment fragment = this.mFragment;
                if ((fragment) != (null)) {
                    app.editor.inspiration.InspirationViewModel viewModel = fragment.viewModel;
                    // viewModel is initialised late by the fragment
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.redo();
                }
                break;
            }
        }
    }
    // flag mapping
    // flag 0 (0x1L): toolbar
    // flag 1 (0x2L): viewModel.canRedo
    // flag 2 (0x4L): viewModel.canUndo
    // flag 3 (0x8L): fragment
    // flag 4 (0x10L): viewModel
    // flag 5 (0x20L): null
    // flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canUndo.getValue()) ? 1.0f : 0.5f
    // flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canUndo.getValue()) ? 1.0f : 0.5f
    // flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canRedo.getValue()) ? 1.0f : 0.5f
    // flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canRedo.getValue()) ? 1.0f : 0.5f
    // flag mapping end
}
