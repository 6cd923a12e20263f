/*
 * Binds the paint editor screen. It maps fifteen view slots, including an included bottom layout
 * in slot 6, and forwards lifecycle, invalidation and pending checks to that child binding. Five
 * IndexedClickListener instances carry source ids 1 to 5 back into onItemClick(), which reads the
 * fragment set through setFragment() at click time and does nothing when it is null. Source 5
 * starts a background removal over the current path, 3 and 4 select the brush or eraser view, and
 * 1 and 2 undo or redo across the fragment's path history and the view model's bitmap key stacks.
 * Dirty bit 1 tracks the fragment and bit 2 a full invalidation.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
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

import app.editor.core.common.util.click.ClickDebounce;
import app.cutout.PathHistory;
import app.editor.path.PathEditViewModel;
import app.editor.tool.path.RemoveBitmapSource;
import app.editor.path.RemoveErrorConsumer;
import app.editor.path.RemoveFinishAction;
import app.editor.path.RemoveInpaintFunction;
import app.editor.path.RemoveResultConsumer;
import app.editor.path.RemoveStartConsumer;
import app.bitmap.BitmapLimits;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.paint.PaintEditorFragment;
import com.camera.photoeditor.widget.DoodleView;

import java.util.Collections;
import java.util.Objects;

import photo.collage.cn.R;

public class PaintEditorBinding2 extends PaintEditorBinding implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 includes editor_bottom_layout into slot 6. The IncludedLayouts size of 15 matches
        // the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0,
                new String[] {"editor_bottom_layout"},
                new int[] {6},
                new int[] {R.layout.editor_bottom_layout});
        // Ids fill slots 7 to 14. Slots 0 to 6 are not looked up by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 7);
        sViewsWithIds.put(R.id.img_center, 8);
        sViewsWithIds.put(R.id.doodle_view, 9);
        sViewsWithIds.put(R.id.size_indicator, 10);
        sViewsWithIds.put(R.id.seek_bar, 11);
        sViewsWithIds.put(R.id.edit_bottom, 12);
        sViewsWithIds.put(R.id.compare, 13);
        sViewsWithIds.put(R.id.action_group, 14);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final ImagePairBinding2 editBottom;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener applyListener;
    @Nullable
    public final android.view.View.OnClickListener brushListener;
    @Nullable
    public final android.view.View.OnClickListener eraserListener;
    @Nullable
    public final android.view.View.OnClickListener redoListener;
    @Nullable
    public final android.view.View.OnClickListener undoListener;

    public PaintEditorBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private PaintEditorBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Group) bindings[14],
                (FrameLayout) bindings[7],
                (ImageView) bindings[13],
                (DoodleView) bindings[9],
                (View) bindings[12],
                (ImageView) bindings[8],
                (ImageView) bindings[2],
                (ImageView) bindings[1],
                (CustomSeekBar) bindings[11],
                (View) bindings[10],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5]
        );
        this.imgRedo.setTag(null);
        this.imgUndo.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setContainedBinding links the child to this binding, so a rebind the child requests is
        // routed through this one.
        this.editBottom = (ImagePairBinding2) bindings[6];
        if (editBottom != null) {
            setContainedBinding(editBottom);
        }
        this.tvBrush.setTag(null);
        this.tvEraser.setTag(null);
        this.tvRemove.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Listeners are built once, before invalidateAll(), so the first executeBindings()
        // attaches them. The number given to each is the sourceId that onItemClick() switches on:
        // undo 1, redo 2, brush 3, eraser 4, apply 5.
        applyListener = new IndexedClickListener(
                this,
                5
        );
        brushListener = new IndexedClickListener(
                this,
                3
        );
        eraserListener = new IndexedClickListener(
                this,
                4
        );
        undoListener = new IndexedClickListener(
                this,
                1
        );
        redoListener = new IndexedClickListener(
                this,
                2
        );
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PaintEditorFragment fragment = mFragment;
        // The mask 3 makes the fragment section run on either bit. Example: after setFragment()
        // alone the flags are 1, so 1 & 2 is 0 and the listeners are not re-attached, but 1 & 3 is
        // 1 and editBottom receives the fragment.
        long fragmentDirtyFlags = 3L & dirtyFlags;
        if ((dirtyFlags & 2L) != 0L) {
            // Listeners are attached only on a full invalidation, because they never change after
            // construction.
            this.imgRedo.setOnClickListener(redoListener);
            this.imgUndo.setOnClickListener(undoListener);
            this.tvBrush.setOnClickListener(brushListener);
            this.tvEraser.setOnClickListener(eraserListener);
            this.tvRemove.setOnClickListener(applyListener);
        }
        if (fragmentDirtyFlags != 0L) {
            editBottom.setConfig(fragment);
        }
        // runs the pending bindings of the included bottom layout
        executeBindingsOn(editBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts too, so a caller waiting on this binding also
        // waits for the child.
        if (editBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A full invalidation sets only bit 2. executeBindings() still pushes the fragment because it tests
            // against the mask 3.
            mDirtyFlags = 2L;
        }
        // The child is invalidated with the parent, so a full rebind refreshes both.
        editBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFragment(@Nullable PaintEditorFragment fragment) {
        // The field is written before the dirty bit is raised, so the next executeBindings() reads the new
        // fragment.
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included layout observe with the same lifecycle.
        editBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Only id 14 is accepted, which is the same id setFragment() reports through
        // notifyPropertyChanged.
        if (14 == variableId) {
            setFragment((PaintEditorFragment) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // fragment != null
        boolean hasFragment = false;
        // The fragment is read once at click time, so each click uses whatever setFragment() last
        // stored.
        PaintEditorFragment fragment = mFragment;


        hasFragment = (fragment) != (null);
        switch(sourceId) {
            case 5: {
                if (hasFragment) {
                    // ignores a click that comes within 500 ms of the previous one
                    boolean fastClick;
                    if (System.currentTimeMillis() - ClickDebounce.getLastClickTime() >= 500) {
                        ClickDebounce.setLastClickTime(System.currentTimeMillis());
                        fastClick = false;
                    } else {
                        fastClick = true;
                    }
                    if (!fastClick) {
                        PathEditViewModel viewModel = fragment.viewModel;
                        // The view model's current bitmap is preferred and the activity view
                        // model's bitmap is the fallback. requireNonNull throws if both are null.
                        Bitmap source = viewModel.currentBitmap.getValue();
                        if (source == null) {
                            source = (Bitmap) Objects.requireNonNull(fragment.getActivityViewModel().getCurrentBitmap().getValue());
                        }
                        Path path = fragment.undoRedoManager.currentPath();
                        BitmapLimits.utils.transformPath(path, (RectF) fragment.imageBounds.getValue(), source);
                        PathEditViewModel removeViewModel = fragment.viewModel;
                        // The pipeline works on a mutable ARGB_8888 copy, so the source bitmap
                        // itself is not the one edited.
                        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
                        int bufferSize = io.reactivex.Flowable.bufferSize();
                        // The path is mapped through RemoveBitmapSource and then
                        // RemoveInpaintFunction on the io scheduler, and results are delivered on
                        // the main thread.
                        io.reactivex.Flowable removeFlow = new io.reactivex.internal.operators.flowable.FlowableJust<>(path).map(new RemoveBitmapSource<>(bitmap))
                                .map(new RemoveInpaintFunction<>(removeViewModel, bitmap)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                        RemoveStartConsumer onSubscribe = new RemoveStartConsumer<>(removeViewModel);
                        io.reactivex.functions.LongConsumer onRequest = io.reactivex.internal.functions.Functions.EMPTY_LONG_CONSUMER;
                        io.reactivex.functions.Action onCancel = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
                        // RemoveStartConsumer runs on subscription, and RemoveFinishAction runs
                        // after success, error or cancel. The result and error consumers go to the
                        // view model, and the Disposable is kept in viewModel.disposable.
                        removeViewModel.disposable = new io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle<>(removeFlow, onSubscribe, onRequest, onCancel)
                                .doFinally(new RemoveFinishAction(removeViewModel))
                                .subscribe(new RemoveResultConsumer<>(removeViewModel), new RemoveErrorConsumer<>(removeViewModel));
                        Collections.singletonMap("feature", "remove");
                        kotlin.Pair[] params = new kotlin.Pair[2];
                        // Both counts are read before they are reset to 0 below, so the pairs hold
                        // the numbers from before this removal.
                        String brushNumber = String.valueOf(fragment.lastCount);
                        params[0] = new kotlin.Pair<>("brush_number", brushNumber);
                        String eraserNumber = String.valueOf(fragment.pendingCount);
                        params[1] = new kotlin.Pair<>("eraser_number", eraserNumber);
                        kotlin.collections.MapsKt.mapOf(params);
                        // The "remove" entry is added once subscribe() returns, while the work
                        // itself continues on the io scheduler.
                        fragment.lastCount = 0;
                        fragment.pendingCount = 0;
                        fragment.operations.add("remove");
                    }
                }
                break;
            }
            case 3: {
                if (hasFragment) {

                    // The brush view is reached through the fragment's own binding, cast to
                    // PaintEditorBinding, and handed to selectTool().
                    TextView toolView = ((PaintEditorBinding) fragment.getBinding()).tvBrush;

                    fragment.selectTool(toolView);
                }
                break;
            }
            case 4: {
                if (hasFragment) {

                    // Same as the brush case, with the eraser view.
                    TextView toolView = ((PaintEditorBinding) fragment.getBinding()).tvEraser;

                    fragment.selectTool(toolView);
                }
                break;
            }
            case 1: {
                if (hasFragment) {
                    // Undo prefers path history: a path moves from undoStack to redoStack and
                    // onPathChanged gets the new current path. Only when undoStack is empty does a
                    // bitmap key move from bitmapKeys to redoKeys, followed by refreshBitmap().
                    // Example: with 2 paths and 1 key, two undos pop the paths and the third pops
                    // the key.
                    if (!fragment.undoRedoManager.undoStack.isEmpty()) {
                        PathHistory pathHistory = fragment.undoRedoManager;
                        if (!pathHistory.undoStack.isEmpty()) {
                            Path path = pathHistory.undoStack.pop();
                            pathHistory.redoStack.push(path);
                            PathHistory.PathHistoryCallbacks listener = pathHistory.callbacks;
                            // A null callbacks object or a null onPathChanged still moves the
                            // path, just without notifying anyone.
                            if (listener != null) {
                                kotlin.jvm.functions.Function1 onChanged = listener.onPathChanged;
                                if (onChanged != null) {
                                    onChanged.invoke(pathHistory.currentPath());
                                }
                            }
                        }
                    } else {
                        PathEditViewModel viewModel = fragment.viewModel;
                        if (!viewModel.bitmapKeys.isEmpty()) {
                            PathEditViewModel undoViewModel = fragment.viewModel;
                            if (!undoViewModel.bitmapKeys.isEmpty()) {
                                String state = undoViewModel.bitmapKeys.pop();
                                undoViewModel.redoKeys.push(state);
                                undoViewModel.refreshBitmap();
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                if (hasFragment) {
                    PathEditViewModel viewModel = fragment.viewModel;
                    // Redo checks in the other order: bitmap redoKeys first, then the path
                    // redoStack. Each move is mirrored back onto the matching undo stack.
                    if (!viewModel.redoKeys.isEmpty()) {
                        PathEditViewModel redoViewModel = fragment.viewModel;
                        if (!redoViewModel.redoKeys.isEmpty()) {
                            String state = redoViewModel.redoKeys.pop();
                            redoViewModel.bitmapKeys.push(state);
                            redoViewModel.refreshBitmap();
                        }
                    } else if (!fragment.undoRedoManager.redoStack.isEmpty()) {
                        PathHistory pathHistory = fragment.undoRedoManager;
                        if (!pathHistory.redoStack.isEmpty()) {
                            Path path = pathHistory.redoStack.pop();
                            pathHistory.undoStack.push(path);
                            PathHistory.PathHistoryCallbacks listener = pathHistory.callbacks;
                            if (listener != null) {
                                kotlin.jvm.functions.Function1 onChanged = listener.onPathChanged;
                                if (onChanged != null) {
                                    onChanged.invoke(pathHistory.currentPath());
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
