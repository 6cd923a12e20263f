/*
 * Binds the blur editor layout to a BlurEditorFragment and a BlurAdapter and wraps an included
 * bottom-bar binding. Setting the adapter or the fragment marks a dirty bit. executeBindings then
 * gives the adapter to the RecyclerView, passes the fragment to the included binding through
 * setConfig, and runs the included binding's pending work in the same pass. Invalidation, pending
 * checks and the lifecycle owner are all forwarded to that included binding, and the one click
 * listener sends back-image taps to the blur erase editor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.BaseEditorFragment;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.blur.BlurEditorFragment;
import com.camera.photoeditor.edit.ui.blur.widget.BlurView;

import app.edit.adapter.BlurAdapter;
import app.lucky.ui.click.IndexedClickListener;

import photo.collage.cn.R;

public class BlurEditorBinding2 extends BlurEditorBinding implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // IncludedLayouts is sized to the 11 binding slots. The root (slot 0) includes
        // editor_bottom_layout, whose binding is stored in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"editor_bottom_layout"}, new int[]{3}, new int[]{ R.layout.editor_bottom_layout});
        // Views without expressions that mapBindings should still place, in slots 4 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 4);
        sViewsWithIds.put(R.id.blur_view, 5);
        sViewsWithIds.put(R.id.transition_text, 6);
        sViewsWithIds.put(R.id.transition_seek_bar, 7);
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.guideline2, 9);
        sViewsWithIds.put(R.id.guideline3, 10);
    }

    /**
     * Pending work bits: 0x1 fragment set, 0x2 adapter set, 0x4 full rebind.
     */
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout mRoot;
    @Nullable
    public final ImagePairBinding2 mEditorBottomLayout;

    public BlurEditorBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private BlurEditorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots: no LiveData is observed here, so onFieldChange has nothing
        // to handle.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[4]
                , (RecyclerView) bindings[2]
                , (BlurView) bindings[5]
                , (AppCompatImageView) bindings[1]
                , (Guideline) bindings[8]
                , (Guideline) bindings[9]
                , (Guideline) bindings[10]
                , (CustomSeekBar) bindings[7]
                , (AppCompatTextView) bindings[6]
        );
        this.mDirtyFlags = -1L;
        this.blurRecyclerView.setTag(null);
        this.backImage.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Must be assigned before invalidateAll below, which calls into this included binding.
        this.mEditorBottomLayout = (ImagePairBinding2) bindings[3];
        if (this.mEditorBottomLayout != null) {
            // Makes this binding the container of the include, so a rebind the include requests is
            // routed through this binding.
            setContainedBinding(this.mEditorBottomLayout);
        }
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback = new IndexedClickListener(this, 1);
        // Schedules a full pass, which attaches mCallback to backImage and pushes the current
        // fragment and adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        mEditorBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mEditorBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setFragment((BlurEditorFragment) variable);
        } else if (7 == variableId) {
            setItem((BlurAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable BlurEditorFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setItem(@Nullable BlurAdapter item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mEditorBottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BlurEditorFragment fragment = this.mFragment;
        BlurAdapter item = this.mItem;
        // 0x6 means a new adapter or a full pass. A null adapter is passed to setAdapter as is.
        if ((dirtyFlags & 0x6L) != 0) {

            this.blurRecyclerView.setAdapter(item);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.backImage.setOnClickListener(mCallback);
        }
        // 0x5 means a new fragment or a full pass, and a null fragment is passed to setConfig as
        // well.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mEditorBottomLayout.setConfig(fragment);
        }
        // Runs the include's executeBindings now, after setConfig, so it sees the new fragment in
        // this same pass.
        executeBindingsOn(mEditorBottomLayout);
    }

    // Listener Stub Implementations
    private final void onItemClick_0(int pos, View outView) {
        // Does nothing until a fragment is set. Otherwise it routes through the navigation action
        // to the blur erase editor, passing null for the remaining three arguments.
        BlurEditorFragment fragment = mFragment;
        boolean hasFragment = false;
        hasFragment = (fragment) != (null);

        if (hasFragment) {

            BaseEditorFragment.routeToEditor(fragment, R.id.action_blurEditorFragment_to_blurEraseEditorFragment,
                    null, null, null);
        }
    }


    @Override
    public final void onItemClick(int pos, View view) {
        onItemClick_0(pos, view);
    }

    // Listeners
    @Nullable
    public final View.OnClickListener mCallback;

}
