/*
 * Binds the template detail editor's layout to a TemplateDetailEditorFragment and an
 * InspirationViewModel, including a nested binding for the editor_bottom_layout layout. The
 * setters and the LiveData change handlers each set one bit in mDirtyFlags and schedule a rebind.
 * executeBindings then reads the view model's ready, can-undo and can-redo LiveData values and
 * uses them to set the bottom bar's visibility and the undo and redo buttons' alpha. The same pass
 * registers the observers that raise those bits again when the values change. Undo and redo taps
 * go through onItemClick to the fragment's view model, and the nested binding is invalidated,
 * checked, given the lifecycle owner and executed along with this one.
 */
package app.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.editor.inspiration.InspirationViewModel;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment;
import com.camera.photoeditor.widget.UpTextView;
import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

import photo.collage.cn.R;

public class TemplateDetailEditorBinding extends TemplateDetailBindingBase implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The 15 entries cover slot 0, the root, slots 1 to 4 for tagged views, slot 5 for the
        // included bottom layout and slots 6 to 14 from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include sits inside the root layout, index 0, and its binding goes into slot 5.
        sIncludes.setIncludes(0, new String[]{"editor_bottom_layout"}, new int[]{5}, new int[]{R.layout.editor_bottom_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 6);
        sViewsWithIds.put(R.id.show_img, 7);
        sViewsWithIds.put(R.id.shape_container, 8);
        sViewsWithIds.put(R.id.bottom_container, 9);
        sViewsWithIds.put(com.kwad.sdk.R.id.progress_circular, 10);
        sViewsWithIds.put(R.id.tv_loading, 11);
        sViewsWithIds.put(R.id.native_ad_container, 12);
        sViewsWithIds.put(R.id.water_mask, 13);
        sViewsWithIds.put(R.id.tv_reward_video_tips, 14);
    }

    /**
     * Nested binding for the included bottom layout; this class invalidates it, reports its
     * pending state and executes it along with its own bindings.
     */
    @Nullable
    public final ImagePairBinding2 editorBottomLayout;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @Nullable
    public final View.OnClickListener mCallbackClose;
    @Nullable
    public final View.OnClickListener mCallbackPlay;
    /**
     * Bits: 0x1 readyFlag, 0x2 canRedo, 0x4 canUndo, 0x8 fragment, 0x10 view model, 0x20
     * invalidateAll; the starting value of -1 marks everything pending.
     */
    public long mDirtyFlags = -1L;

    public TemplateDetailEditorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private TemplateDetailEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed to the base class is the number of LiveData slots that executeBindings
        // registers, ids 0 to 2.
        super(bindingComponent, root, 3, (FrameLayout) bindings[6], (View) bindings[9], (FrameLayout) bindings[12], (RoundImageView) bindings[10], (ShapeContainerView) bindings[8], (GLZoomImageView) bindings[7], (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[2], (AppCompatTextView) bindings[11], (UpTextView) bindings[14], (ImageView) bindings[13]);
        this.editorBottomLayout = (ImagePairBinding2) bindings[5];
        // Registers the included binding as a child so it shares this binding's lifecycle and
        // rebind handling.
        setContainedBinding(this.editorBottomLayout);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.bottomLayout = (ConstraintLayout) bindings[4];
        this.bottomLayout.setTag(null);
        this.closeButton.setTag(null);
        this.redoButton.setTag(null);
        this.undoButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The index-1 listener goes on the undo button and the index-2 listener goes on the redo
        // button in executeBindings.
        this.mCallbackClose = new IndexedClickListener(this, 1);
        this.mCallbackPlay = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Index 1 undoes and then lets the fragment refresh its views, while index 2 only redoes; with
     * no fragment set, neither does anything.
     */
    @Override
    public final void onItemClick(int index, View indexedView) {
        switch (index) {
            case 1: {
                TemplateDetailEditorFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.viewModel.undo();
                    fragment.updateAfterUndo();
                }
                break;
            }
            case 2: {
                TemplateDetailEditorFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.viewModel.redo();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock so changes that arrive during this
        // pass trigger another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int bottomVisibility = 0;
        float undoAlpha = 0;
        float redoAlpha = 0;
        boolean viewModelCanRedo = false;
        boolean fragmentVisible = false;
        boolean viewModelCanUndo = false;
        // Both variables are read once into locals so every branch below works from the same pair.
        TemplateDetailEditorFragment fragment = this.mFragment;
        InspirationViewModel viewModel = this.mViewModel;

        // 0x37 is the union of the three masks below, so this block is skipped when only the
        // fragment changed.
        if ((dirtyFlags & 0x37L) != 0) {


            // 0x31 covers a readyFlag change, a new view model or invalidateAll; any of them
            // forces readyFlag to be read again.
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.readyFlag
                LiveData<Boolean> viewModelReadyFlag = viewModel != null ? viewModel.getReadyFlag() : null;
                // Observes readyFlag under local id 0 so its changes come back through
                // onFieldChange; a null view model passes null and drops the earlier observer.
                updateLiveDataRegistration(0, viewModelReadyFlag);

                // safeUnbox turns a missing view model or a null value into false, which keeps the
                // bottom bar visible; only a true value hides it with GONE.
                fragmentVisible = ViewDataBinding.safeUnbox(viewModelReadyFlag != null ? viewModelReadyFlag.getValue() : null);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (fragmentVisible) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read fragmentVisible ? View.GONE : View.VISIBLE
                bottomVisibility = ((fragmentVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Same pattern for canRedo under local id 1: true gives alpha 1.0 and false or null
            // gives 0.5, so the button is dimmed but keeps its listener.
            if ((dirtyFlags & 0x32L) != 0) {

                // read viewModel.canRedo
                LiveData<Boolean> viewModelCanRedoData = viewModel != null ? viewModel.getCanRedo() : null;
                updateLiveDataRegistration(1, viewModelCanRedoData);

                viewModelCanRedo = ViewDataBinding.safeUnbox(viewModelCanRedoData != null ? viewModelCanRedoData.getValue() : null);
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModelCanRedo) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }


                // read viewModel.canRedo.getValue() ? 1.0f : 0.5f
                redoAlpha = ((viewModelCanRedo) ? (1.0f) : (0.5f));
            }
            // Same pattern for canUndo under local id 2, giving the undo button alpha 1.0 or 0.5.
            if ((dirtyFlags & 0x34L) != 0) {

                // read viewModel.canUndo
                LiveData<Boolean> viewModelCanUndoData = viewModel != null ? viewModel.getCanUndo() : null;
                updateLiveDataRegistration(2, viewModelCanUndoData);

                viewModelCanUndo = ViewDataBinding.safeUnbox(viewModelCanUndoData != null ? viewModelCanUndoData.getValue() : null);
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModelCanUndo) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read viewModel.canUndo.getValue() ? 1.0f : 0.5f
                undoAlpha = ((viewModelCanUndo) ? (1.0f) : (0.5f));
            }
        }
        // 0x28 passes the fragment on to the included layout when the fragment changes or on
        // invalidateAll.
        if ((dirtyFlags & 0x28L) != 0) {
            this.editorBottomLayout.setConfig(fragment);
        }

        // The close button follows the bottom bar, so both hide once the view model reports ready.
        if ((dirtyFlags & 0x31L) != 0) {
            this.bottomLayout.setVisibility(bottomVisibility);
            this.closeButton.setVisibility(bottomVisibility);
        }
        // setAlpha needs API 11, so on older builds the redo button keeps its alpha.
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 11

            if (ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.redoButton.setAlpha(redoAlpha);
            }
        }
        // The listeners are attached only on invalidateAll, since they read mFragment at tap time
        // and need no update when it changes.
        if ((dirtyFlags & 0x20L) != 0) {
            this.redoButton.setOnClickListener(this.mCallbackPlay);
            this.undoButton.setOnClickListener(this.mCallbackClose);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // api target 11

            if (ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.undoButton.setAlpha(undoAlpha);
            }
        }
        // Runs the included binding's pending work at the end of this pass so both layouts update
        // together.
        ViewDataBinding.executeBindingsOn(this.editorBottomLayout);
    }

    /**
     * Sets only the 0x20 bit; in executeBindings that bit matches every mask, so the next pass
     * refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x20L;
        }
        this.editorBottomLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Also reports pending when only the included binding has work left.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.editorBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a change from one of the three LiveData slots to its handler; an unknown id returns
     * false, which triggers no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelReadyFlag((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelCanRedo((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelCanUndo((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 means the whole value changed; returning true tells the base class to schedule a
     * rebind with the new bit set.
     */
    private boolean onChangeViewModelReadyFlag(MutableLiveData<Boolean> viewModelReadyFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCanRedo(LiveData<Boolean> viewModelCanRedo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCanUndo(LiveData<Boolean> viewModelCanUndo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the 0x8 bit, which only affects the included layout's config, and notifies property 14.
     */
    @Override
    public void setFragment(@Nullable TemplateDetailEditorFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    /**
     * A new view model sets 0x10, which matches all three LiveData masks, so every observer is
     * registered again against the new instance.
     */
    @Override
    public void setViewModel(@Nullable InspirationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    /**
     * Id 14 is the fragment and id 33 the view model; a value of the wrong type throws
     * ClassCastException, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setFragment((TemplateDetailEditorFragment) variable);
        } else if (33 == variableId) {
            setViewModel((InspirationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * LiveData bindings only receive updates while a lifecycle owner is set, so the owner is
     * passed on to the included binding as well.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.editorBottomLayout.setLifecycleOwner(lifecycleOwner);
    }

}
