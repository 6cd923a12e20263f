/*
 * Binds the filter-list editor layout, which includes a title layout with its own binding, to an
 * EditorCallback view state. setViewState marks bit 0x1 and a full invalidation marks 0x2.
 * executeBindings hands the callback to the included title on either bit, sets a constant title
 * only on a full pass, and then runs the title's own pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each forward to the included binding, so the two stay
 * in step.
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

import app.edit.menu.EditorCallback;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;

import photo.collage.cn.R;

public class FragmentEditorFilterListBinding extends GLZoomFilterBinding {

    /**
     * Slot 0, the root, includes the title layout into slot 1 of the 8-entry bindings array;
     * VIEW_INDEX_MAP fills slots 2 to 7 by view id.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    public static final SparseIntArray VIEW_INDEX_MAP;

    static {
        INCLUDES.setIncludes(0, new String[]{"domestic_title_layout"}, new int[]{1}, new int[]{R.layout.domestic_title_layout});
        VIEW_INDEX_MAP = new SparseIntArray();
        VIEW_INDEX_MAP.put(R.id.ad_container, 2);
        VIEW_INDEX_MAP.put(R.id.show_img, 3);
        VIEW_INDEX_MAP.put(R.id.group_recycler_view, 4);
        VIEW_INDEX_MAP.put(R.id.item_recycler_view, 5);
        VIEW_INDEX_MAP.put(R.id.seek_bar, 6);
        VIEW_INDEX_MAP.put(R.id.detail_fragment_container, 7);
    }

    /**
     * The included title's binding, taken from slot 1 and registered as contained, so this binding
     * drives its rebinds.
     */
    @Nullable
    public final ActionButtonBinding includedTitle;

    /**
     * Holds -1 until the constructor's invalidateAll() sets 0x2; bit 0x1 marks a new view state.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentEditorFilterListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_INDEX_MAP));
    }

    private FragmentEditorFilterListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 means this layout observes no local fields, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (FrameLayout) bindings[7], (RecyclerView) bindings[4], (RecyclerView) bindings[5], (CustomSeekBar) bindings[6], (GLZoomImageView) bindings[3]);
        this.includedTitle = (ActionButtonBinding) bindings[1];
        if (this.includedTitle != null) {
            setContainedBinding(this.includedTitle);
        }
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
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
        EditorCallback viewState = this.mViewState;
        // Mask 0x3 covers a new view state or a full pass, so the callback reaches the title in
        // both cases.
        if ((dirtyFlags & 0x3L) != 0) {

            this.includedTitle.setFragment(viewState);
        }
        // The title text never changes, so it is set only on a full pass.
        if ((dirtyFlags & 0x2L) != 0) {

            this.includedTitle.setTitle("一键美化");
        }
        // Runs the included title's pending bindings inside this pass, after its inputs above have
        // been set.
        executeBindingsOn(includedTitle);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding as well, so one full pass rebinds both layouts.
        includedTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (includedTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Handles only variable id 14; any other id returns false and leaves state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewState((EditorCallback) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewState(@Nullable EditorCallback viewState) {
        this.mViewState = viewState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedTitle.setLifecycleOwner(lifecycleOwner);
    }
}
