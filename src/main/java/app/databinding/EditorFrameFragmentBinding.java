/*
 * Binds a frame-editor layout that contains an included title layout, held as a nested
 * ActionButtonBinding. Setting the frame editor raises bit 0x1, and a full rebind raises 0x4.
 * executeBindings passes the editor into the included binding as its fragment and, on a full
 * rebind, also sets a fixed title; it then flushes the included binding. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each forward to the included binding, so both layouts
 * are invalidated, reported and tied to a lifecycle together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.frame.FrameViewModel;
import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.frame.FrameEditorFragment;

import photo.collage.cn.R;

public class EditorFrameFragmentBinding extends FrameEditorBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final ActionButtonBinding includedLayout;

    public long mDirtyFlags = -1L;

    static {
        // Sized to the eight slots; slot 0, the root, declares one include of
        // domestic_title_layout whose binding is stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"domestic_title_layout"},
            new int[] {1},
            new int[] {photo.collage.cn.R.layout.domestic_title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(photo.collage.cn.R.id.ad_container, 2);
        sViewsWithIds.put(photo.collage.cn.R.id.show_img, 3);
        sViewsWithIds.put(photo.collage.cn.R.id.bottom_container, 4);
        sViewsWithIds.put(photo.collage.cn.R.id.color_recycler_view, 5);
        sViewsWithIds.put(photo.collage.cn.R.id.seek_bar, 6);
        sViewsWithIds.put(photo.collage.cn.R.id.detail_fragment_container, 7);
    }
    
    public EditorFrameFragmentBinding(@Nullable DataBindingComponent component,
            @NonNull View root) {
        // With sIncludes passed, mapBindings creates the included binding itself and places it in
        // slot 1.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private EditorFrameFragmentBinding(@Nullable DataBindingComponent component,
            @NonNull View root, Object[] bindings) {
        super(component, root, 0,
                (FrameLayout) bindings[2],
                (View) bindings[4],
                (RecyclerView) bindings[5],
                (FrameLayout) bindings[7],
                (CustomSeekBar) bindings[6],
                (GLZoomImageView) bindings[3]);
        this.includedLayout = (ActionButtonBinding) bindings[1];
        // When the include is present, it is registered as contained in this binding, making this
        // binding its container.
        if (this.includedLayout != null) {
            setContainedBinding(this.includedLayout);
        }
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind. It is also inside the 0x5 mask, so the fragment is
                // re-sent even though a pending 0x1 is overwritten here.
                mDirtyFlags = 0x4L;
        }
        // The nested binding gets its own full rebind, which the executeBindingsOn call at the end
        // of executeBindings then runs.
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either this binding or the included one has some.
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 selects the frame editor and id 33 the frame item; any other id returns false.
        if (14 == variableId) {
            setFrameEditor((FrameEditorFragment) variable);
        }
        else if (33 == variableId) {
            setFrameItem((FrameViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFrameEditor(@Nullable FrameEditorFragment frameEditor) {
        this.mFrameEditor = frameEditor;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x5 mask in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
    @Override
    public void setFrameItem(@Nullable FrameViewModel frameItem) {
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same owner as this one.
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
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
        // frameEditor
        FrameEditorFragment frameEditor = this.mFrameEditor;
        // 0x5 is 0x1 or 0x4. For example, after setFrameEditor the flags are 0x1: 0x1 & 0x5 is
        // nonzero, so setFragment runs, while 0x1 & 0x4 is 0, so the title is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            this.includedLayout.setFragment(frameEditor);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The title is a constant, so it is set only on a full rebind.
            this.includedLayout.setTitle("加相框");
        }
        // runs the pending bindings of the included title layout
        executeBindingsOn(this.includedLayout);
    }
}
