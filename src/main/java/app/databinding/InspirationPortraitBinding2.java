/*
 * Binds the portrait cutout screen to an InspirationPortraitFragment, a CutoutViewModel and two
 * included bindings, a title bar and an editor bottom bar. Setters and change callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes those bits and updates
 * just the views each bit affects. The model's Boolean LiveData decides whether the bottom
 * container and scan line are shown, and the fragment is handed to both included bindings. Taps on
 * the title and subtitle come back through onItemClick to switch the fragment's cutout mode, while
 * invalidation, pending checks, the lifecycle owner and execution are all forwarded to the
 * includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class InspirationPortraitBinding2 extends InspirationPortraitBinding implements app.lucky.ui.click.IndexedClickListener.OnItemClickListener {

    /**
     * Gives the two include points: the title layout sits under the root (view index 0) and lands
     * in slot 6, and the editor bottom layout sits under view index 2 and lands in slot 7.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to the fixed slots 8 to 15 of the bindings array, so mapBindings can
     * place those views by id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // 16 is the total slot count and must match the 16 passed to mapBindings in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"domestic_title_layout"}, new int[]{6}, new int[]{photo.collage.cn.R.layout.domestic_title_layout});
        sIncludes.setIncludes(2, new String[]{"editor_bottom_layout"}, new int[]{7}, new int[]{photo.collage.cn.R.layout.editor_bottom_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(photo.collage.cn.R.id.ad_container, 8);
        sViewsWithIds.put(photo.collage.cn.R.id.show_image, 9);
        sViewsWithIds.put(photo.collage.cn.R.id.doodle_view, 10);
        sViewsWithIds.put(photo.collage.cn.R.id.size_indicator, 11);
        sViewsWithIds.put(photo.collage.cn.R.id.seek_bar, 12);
        sViewsWithIds.put(photo.collage.cn.R.id.bg_bottom, 13);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_loading, 14);
        sViewsWithIds.put(photo.collage.cn.R.id.loading_describe, 15);
    }

    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll narrows it to the
     * full-rebind bit; every method here reads or writes it under synchronized(this).
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;
    @Nullable
    public final app.databinding.ImagePairBinding2 editorBottomBinding;
    /**
     * Both listeners are built once in the constructor and attached only on a full rebind (bit
     * 0x10): the eraser listener goes on subtitleView and the repair listener on titleView.
     */
    @Nullable
    public final android.view.View.OnClickListener eraserClickListener;
    @Nullable
    public final android.view.View.OnClickListener repairClickListener;

    public InspirationPortraitBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast takes a fixed slot of the mapped array; for example, slot 6 holds the included
     * title binding, and slot 2 is the layout that hosts the editor bottom include.
     */
    private InspirationPortraitBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-field slots: 0 for model.isCutout and 1 for the titleContainer,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[8], (android.view.View) bindings[13], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.camera.photoeditor.widget.DoodleView) bindings[10], (android.widget.TextView) bindings[15], (com.camera.photoeditor.widget.ScanLineView) bindings[1]
                , (com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar) bindings[12], (android.widget.ImageView) bindings[9], (android.view.View) bindings[11]
                , (app.databinding.ActionButtonBinding) bindings[6], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]);
        this.bottomContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        // Clearing the tag removes the marker that let mapBindings find this view, which frees the
        // view's tag for other code.
        this.bottomContainer.setTag(null);
        this.editorBottomBinding = (app.databinding.ImagePairBinding2) bindings[7];
        // link the included binding to this one
        if (this.editorBottomBinding != null) {
            // Registering the include as a contained binding ties its rebinds to this binding's.
            setContainedBinding(this.editorBottomBinding);
        }
        this.rootLayout.setTag(null);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.scanLineView.setTag(null);
        ViewDataBinding toolbarBinding = this.titleContainer;
        if (toolbarBinding != null) {
            setContainedBinding(toolbarBinding);
        }
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Storing this binding under the dataBinding tag on root is how the library's
        // getBinding(root) finds it later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.eraserClickListener = new app.lucky.ui.click.IndexedClickListener(this, 2);
        this.repairClickListener = new app.lucky.ui.click.IndexedClickListener(this, 1);
        // The first pass runs with only the full-rebind bit set, which covers every mask in
        // executeBindings, so listeners, visibility and the fragment are all applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 isCutout value changed, 0x2 titleContainer changed, 0x4 fragment set, 0x8 model
            // set, 0x10 full rebind.
            mDirtyFlags = 0x10L;
        }
        // Cascades a full invalidation to both includes; both must be non-null here.
        titleContainer.invalidateAll();
        editorBottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if any own bit is set; otherwise it asks each include in turn.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleContainer.hasPendingBindings()) {
            return true;
        }
        if (editorBottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the includes' LiveData observers follow the same lifecycle as
        // this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        titleContainer.setLifecycleOwner(lifecycleOwner);
        editorBottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 selects the fragment and id 33 the model; any other id returns false so the caller
        // knows this layout has no such variable, and a value of the wrong type fails the cast.
        if (14 == variableId) {
            setFragment((com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment) variable);
        }
        else if (33 == variableId) {
            setModel((cutout.viewmodel.CutoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // Bit 0x4 falls inside mask 0x14, so the next pass passes this fragment to both
            // included bindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setModel(@Nullable cutout.viewmodel.CutoutViewModel model) {
        this.mModel = model;
        synchronized(this) {
            // Bit 0x8 falls inside mask 0x19, so the next pass re-reads the model's LiveData,
            // re-registers it and recomputes visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model LiveData registered in executeBindings, and slot 1 is the title-bar
        // include; returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsCutout((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeToolbar((app.databinding.ActionButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsCutout(androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsCutout, int fieldId) {
        // A LiveData change arrives with field id 0 and sets bit 0x1, which is inside mask 0x19,
        // so visibility is recomputed on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(app.databinding.ActionButtonBinding toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 keeps hasPendingBindings true until the next executeBindings clears
                    // all bits.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits under the lock means changes made during binding set
            // fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment fragment = mFragment;
        java.lang.Boolean modelIsCutoutGetValue = false;
        int cutoutVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsCutout = null;
        cutout.viewmodel.CutoutViewModel model = mModel;

        // Mask 0x19 combines the isCutout value change (0x1), a new model (0x8) and a full rebind
        // (0x10).
        if ((dirtyFlags & 0x19L) != 0) {

                // A null model leaves modelIsCutout null and the value false, so both views end up
                // GONE; a model whose LiveData holds true makes them VISIBLE.
                if (model != null) {
                    // read model.isCutout
                    modelIsCutout = model.getVisible();
                }
                // Registering again on every such pass moves observation to the current model's
                // LiveData; with a null model, null is registered and nothing is observed.
                updateLiveDataRegistration(0, modelIsCutout);

                if (modelIsCutout != null) {
                    // read model.isCutout.getValue()
                    modelIsCutoutGetValue = modelIsCutout.getValue();
                }

                // read ViewDataBinding.safeUnbox(model.isCutout.getValue())
                modelIsCutoutGetValue = ViewDataBinding.safeUnbox(modelIsCutoutGetValue);
            if((dirtyFlags & 0x19L) != 0) {
                if(modelIsCutoutGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read ViewDataBinding.safeUnbox(model.isCutout.getValue()) ? View.VISIBLE : View.GONE
                cutoutVisibility = ((modelIsCutoutGetValue) ? (View.VISIBLE) : (View.GONE));
        }
        // On a new fragment (0x4) or a full rebind (0x10), the same fragment, possibly null, goes
        // to the editor bottom include as its config and to the title include.
        if ((dirtyFlags & 0x14L) != 0) {

            this.editorBottomBinding.setConfig(fragment);
            this.titleContainer.setFragment(fragment);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The bottom container and the scan line always share one visibility, taken from the
            // model's Boolean.
            this.bottomContainer.setVisibility(cutoutVisibility);
            this.scanLineView.setVisibility(cutoutVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listeners are final, so attaching them once, on a full rebind, is enough.
            this.titleView.setOnClickListener(repairClickListener);
            this.subtitleView.setOnClickListener(eraserClickListener);
        }
        // Runs the includes' pending bindings in this same pass, after this binding's own views
        // are updated.
        executeBindingsOn(this.titleContainer);
        executeBindingsOn(this.editorBottomBinding);
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // mFragment is read when the click happens, so a fragment set before any rebind is still
        // used; a null fragment makes either click do nothing.
        com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment fragment = mFragment;
        // fragment != null
        boolean hasFragment = false;
        // CutoutMode.REPAIR
        app.cutout.CutoutMode fragmentSetCutoutModeUiStateREPAIR = null;
        // fragment != null
        boolean hasFragment2 = false;
        // CutoutMode.ERASER
        app.cutout.CutoutMode fragmentSetCutoutModeUiStateERASER = null;

        switch(sourceId) {
            // Source 2 comes from eraserClickListener on subtitleView and source 1 from
            // repairClickListener on titleView; any other id falls through with no effect.
            case 2: {
                // fragment != null
                hasFragment2 = (fragment) != (null);
                if (hasFragment2) {
                    // fragment.setCutoutMode(CutoutMode.ERASER)
                    fragmentSetCutoutModeUiStateERASER = app.cutout.CutoutMode.ERASER;

                    fragment.setCutoutMode(fragmentSetCutoutModeUiStateERASER);
                }
                break;
            }
            case 1: {
                // fragment != null
                hasFragment = (fragment) != (null);
                if (hasFragment) {
                    // fragment.setCutoutMode(CutoutMode.REPAIR)
                    fragmentSetCutoutModeUiStateREPAIR = app.cutout.CutoutMode.REPAIR;

                    fragment.setCutoutMode(fragmentSetCutoutModeUiStateREPAIR);
                }
                break;
            }
        }
    }
}
