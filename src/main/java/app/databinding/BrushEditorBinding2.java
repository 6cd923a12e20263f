/*
 * Binds the brush editor screen: one mapBindings pass fills sixteen slots, including the included
 * editor_bottom_layout binding in slot 4, and the constructor creates three IndexedClickListeners
 * that route back to onItemClick. invalidateAll sets bit 1 to wire those listeners; setFragment
 * sets bit 0, and either bit pushes the fragment into the include's config before the include's
 * own bindings run. At click time onItemClick reads the fragment to undo, redo or switch to the
 * eraser.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.brush.editor.BrushEditorState;
import app.brush.editor.BrushPathListener;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.brush.BrushEditorFragment;
import com.camera.photoeditor.widget.AlphaImageView;
import com.camera.photoeditor.widget.PaintBrushView;
import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class BrushEditorBinding2 extends BrushEditorBinding implements IndexedClickListener.OnItemClickListener{

    /**
     * Slot 0, the root, includes editor_bottom_layout, whose binding lands in slot 4 of the
     * bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new IncludedLayouts(16);
    /**
     * Maps view ids to slots 5 to 15; slots 1 to 3 have no entry here and are found by their
     * binding tags, which the constructor clears afterwards.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        INCLUDES.setIncludes(0, new String[]{"editor_bottom_layout"}, new int[]{4}, new int[]{R.layout.editor_bottom_layout});
        VIEW_ID_MAP.put(R.id.ad_container, 5);
        VIEW_ID_MAP.put(R.id.img_center, 6);
        VIEW_ID_MAP.put(R.id.paint_brush_view, 7);
        VIEW_ID_MAP.put(R.id.clip_view, 8);
        VIEW_ID_MAP.put(R.id.edit_bottom, 9);
        VIEW_ID_MAP.put(R.id.tv_size, 10);
        VIEW_ID_MAP.put(R.id.seek_bar, 11);
        VIEW_ID_MAP.put(R.id.recycler_view, 12);
        VIEW_ID_MAP.put(R.id.action_group, 13);
        VIEW_ID_MAP.put(R.id.size_indicator, 14);
        VIEW_ID_MAP.put(R.id.color_recycler_view, 15);
    }
    /**
     * setContainedBinding makes this binding its container, and invalidateAll, hasPendingBindings,
     * executeBindings and setLifecycleOwner all forward to it.
     */
    @Nullable
    public final ImagePairBinding2 bottomLayout;
    @Nullable
    public final View.OnClickListener undoClickListener;
    @Nullable
    public final View.OnClickListener redoClickListener;
    @Nullable
    public final View.OnClickListener eraserClickListener;

    /**
     * Bit 0 means the fragment changed and bit 1 a full invalidate; the initial -1 is replaced by
     * bit 1 when the constructor calls invalidateAll.
     */
    public long pendingFlags = -1L;

    public BrushEditorBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, INCLUDES, VIEW_ID_MAP));
    }

    // Takes the views found by a single mapBindings pass over the layout.
    private BrushEditorBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow BrushEditorBinding's parameter order rather than slot number, so each
        // cast must match the view type in the slot it reads.
        super(bindingComponent, root, 0,
                (Group) bindings[13],
                (FrameLayout) bindings[5],
                (AlphaImageView) bindings[8],
                (RecyclerView) bindings[15],
                (ConstraintLayout) bindings[0],
                (View) bindings[9],
                (ImageView) bindings[6],
                (RoundImageView) bindings[3],
                (ImageView) bindings[2],
                (ImageView) bindings[1],
                (PaintBrushView) bindings[7],
                (RecyclerView) bindings[12],
                (CustomSeekBar) bindings[11],
                (View) bindings[14],
                (TextView) bindings[10]
        );

        this.brushLayout.setTag(null);
        this.previewImage.setTag(null);
        this.imgRedo.setTag(null);
        this.imgUndo.setTag(null);
        this.bottomLayout = (ImagePairBinding2) bindings[4];
        if (this.bottomLayout != null) {
            setContainedBinding(this.bottomLayout);
        }
        // Tags the root with this binding so DataBindingUtil.getBinding on the root returns it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        undoClickListener = new IndexedClickListener(this, 1);
        redoClickListener = new IndexedClickListener(this, 2);
        eraserClickListener = new IndexedClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L << 1;
        }
        // The include is invalidated along with this binding, so a full rebind also refreshes the
        // bottom layout.
        bottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts too, so a caller waiting on bindings also sees the
        // bottom layout's changes.
        if (bottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long bindFlags = 0;
        synchronized (this) {
            bindFlags = pendingFlags;
            pendingFlags = 0;
        }
        BrushEditorFragment fragment = this.mFragment;
        if ((bindFlags & (0x1L << 1)) != 0) {
            // By listener index, imgRedo redoes, imgUndo undoes and previewImage toggles
            // the eraser.
            this.imgRedo.setOnClickListener(redoClickListener);
            this.imgUndo.setOnClickListener(undoClickListener);
            this.previewImage.setOnClickListener(eraserClickListener);
        }

        // Mask 0x3 covers bit 0 and bit 1; for example flags 0x1 after setFragment skip the
        // listener wiring but still pass the new fragment to setConfig.
        if ((bindFlags & 0x3L) != 0) {
            this.bottomLayout.setConfig(fragment);
        }
        // Runs the include's pending bindings after its config was set, so it binds with the
        // current fragment.
        executeBindingsOn(bottomLayout);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 14 is the fragment variable; any other id is reported as not handled.
        if (14 == variableId) {
            setFragment((BrushEditorFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable BrushEditorFragment fragment) {

        this.mFragment = fragment;
        synchronized(this) {
            // Bit 0 only refreshes the include's config. The click listeners read this.mFragment at
            // click time.
            pendingFlags |= 0x1L;
        }
        // Notifies observers of property 14 and schedules a rebind, which later runs
        // executeBindings with bit 0 set.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    // Index 1 undoes, index 2 redoes, index 3 switches to the eraser.
    @Override
    public final void onItemClick(int index, View view) {
        switch (index) {
            case 3:
                BrushEditorFragment fragment = this.mFragment;
                if (fragment != null) {
                    ImageView eraser = ((BrushEditorBinding) fragment.getMBinding()).previewImage;
                    // A second click while the preview image is already selected does nothing;
                    // otherwise it is selected and the color list is hidden.
                    if (!eraser.isSelected()) {
                        ((BrushEditorBinding) fragment.getMBinding()).previewImage.setSelected(true);
                        fragment.setColorListVisible(false);
                        int selectedIndex = fragment.selectedIndex;
                        // -1 means no effect is selected; for example selectedIndex 2 deselects
                        // item 2, redraws it with payload "select" and resets the index to -1.
                        if (selectedIndex != -1) {
                            fragment.effectAdapter.removeSelection(selectedIndex);
                            fragment.effectAdapter.notifyItemChanged(fragment.selectedIndex, "select");
                            fragment.selectedIndex = -1;
                        }
                    }
                }
                break;
            case 2:
                BrushEditorFragment fragment1 = this.mFragment;
                // A missing fragment or an empty redo stack makes the click a no-op; otherwise the
                // top redo entry moves onto the undo stack, e.g. undo [A] and redo [B] become undo
                // [A, B] and redo empty, then redraw, onPathStarted and updateUndoRedo run.
                if (fragment1 != null && !fragment1.brushPathManager.redoStack.isEmpty()) {
                    BrushEditorState state = fragment1.brushPathManager;
                    if (!state.redoStack.isEmpty()) {
                        state.undoStack.push(state.redoStack.pop());
                    }
                    state.redraw();
                    BrushPathListener listener = state.listener;
                    if (listener != null) {
                        listener.onPathStarted();
                    }
                    fragment1.updateUndoRedo();
                }
                break;
            case 1:
                BrushEditorFragment fragment2 = this.mFragment;
                // Mirror of redo: undo [A, B] with an empty redo stack becomes undo [A] and redo
                // [B].
                if (fragment2 != null && !fragment2.brushPathManager.undoStack.isEmpty()) {
                    BrushEditorState state2 = fragment2.brushPathManager;
                    if (!state2.undoStack.isEmpty()) {
                        state2.redoStack.push(state2.undoStack.pop());
                    }
                    state2.redraw();
                    BrushPathListener listener2 = state2.listener;
                    if (listener2 != null) {
                        listener2.onPathStarted();
                    }
                    fragment2.updateUndoRedo();
                }
                break;
        }
    }
}
