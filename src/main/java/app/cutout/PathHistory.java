/*
 * Keeps the edit history of a mask path as full snapshots. addOperation applies a PathOperation to
 * a copy of the current path, which is the undo stack's top, or basePath when the stack is empty.
 * It pushes the result, clears the redo stack and reports through optional callbacks; erase
 * operations are also appended to committedPath. reset empties both stacks, committedPath and
 * previewPath, then fires onPreview, onPathChanged and onPathAdded in that order. previewTransform
 * shows a transformed copy of a path without touching the history.
 */
package app.cutout;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.Stack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PathHistory {

    public PathHistoryCallbacks callbacks;
    /**
     * Each entry is the complete path after one operation, not a delta; the top is the current
     * path.
     */
    public final Stack<Path> undoStack = new Stack<>();
    public final Stack<Path> redoStack = new Stack<>();
    /**
     * addPath appends contours without a boolean op, so overlapping erasures stay as separate
     * contours.
     */
    public final Path committedPath = new Path();
    @NotNull
    public Path basePath = new Path();
    @NotNull
    public Path previewPath = new Path();

    public static final class PathHistoryCallbacks {
        @Nullable
        public Function1<? super Path, Unit> onPathAdded;

        @Nullable
        public Function1<? super Path, Unit> onPathChanged;

        @Nullable
        public Function1<? super Path, Unit> onPreview;
    }

    /**
     * Builds a fresh callbacks object, lets the caller fill its hooks, then replaces any earlier
     * set; hooks left null are skipped.
     */
    public final void setCallbacks(@NotNull Function1<? super PathHistoryCallbacks, Unit> initialize) {
        PathHistoryCallbacks callbacks = new PathHistoryCallbacks();
        initialize.invoke(callbacks);
        this.callbacks = callbacks;
    }

    public final void addOperation(@NotNull PathOperation operation) {
        boolean isDiff;

        Path sourcePath = new Path();
        Stack<Path> stack = this.undoStack;
        Path current = !stack.isEmpty() ? stack.peek() : this.basePath;
        // Copying keeps the stack entry from being changed by the operation, and lets the
        // emptiness check below see the state before the operation.
        sourcePath.set(current);
        Path resultPath = operation.applyOperation(sourcePath);

        if (isDiff = operation instanceof DifferencePathOp) {
            // The erased shape is appended even when the erase is not recorded on the undo stack.
            this.committedPath.addPath(operation.path);
            PathHistoryCallbacks pathHistoryCallbacks = this.callbacks;
            if (pathHistoryCallbacks != null) {
                Function1<? super Path, Unit> onPathAdded = pathHistoryCallbacks.onPathAdded;
                if (onPathAdded != null) {
                    Unit unit = (Unit) onPathAdded.invoke(this.committedPath);
                }
            }
        }

        // Erasing from an empty path leaves nothing to record
        if (sourcePath.isEmpty() && isDiff) {
            // onPathChanged still fires, with the unchanged current path.
            PathHistoryCallbacks onPathChangedCallback = this.callbacks;
            if (onPathChangedCallback != null) {
                Function1<? super Path, Unit> onPathChanged = onPathChangedCallback.onPathChanged;
                if (onPathChanged != null) {
                    Unit unit = (Unit) onPathChanged.invoke(currentPath());
                }
            }
        } else {
            // Example: from an empty history, a union with A pushes A. An erase of B then pushes A
            // minus B, adds B to committedPath, and fires onPathAdded before onPathChanged.
            this.undoStack.push(resultPath);
            this.redoStack.clear();
            PathHistoryCallbacks pathHistoryCallbacks = this.callbacks;
            if (pathHistoryCallbacks != null) {
                Function1<? super Path, Unit> onPathChanged = pathHistoryCallbacks.onPathChanged;
                if (onPathChanged != null) {
                    Unit unit = (Unit) onPathChanged.invoke(currentPath());
                    return;
                }
            }
        }
    }

    public final void reset() {
        this.undoStack.clear();
        this.redoStack.clear();
        this.committedPath.set(new Path());
        this.previewPath.set(new Path());

        // Callbacks fire only after all state is cleared, so each sees the emptied paths, and
        // onPathChanged gets a copy of basePath.
        PathHistoryCallbacks callbacks = this.callbacks;
        if (callbacks != null) {
            Function1<? super Path, Unit> onPreview = callbacks.onPreview;
            if (onPreview != null) {
                Unit unit = (Unit) onPreview.invoke(this.previewPath);
            }
        }

        PathHistoryCallbacks callbacks2 = this.callbacks;
        if (callbacks2 != null) {
            Function1<? super Path, Unit> onPathChanged = callbacks2.onPathChanged;
            if (onPathChanged != null) {
                Unit unit = (Unit) onPathChanged.invoke(currentPath());
            }
        }

        PathHistoryCallbacks callbacks3 = this.callbacks;
        if (callbacks3 != null) {
            Function1<? super Path, Unit> onPathAdded = callbacks3.onPathAdded;
            if (onPathAdded != null) {
                Unit unit = (Unit) onPathAdded.invoke(this.committedPath);
            }
        }
    }

    public final void previewTransform(@NotNull Path sourcePath, @NotNull Matrix matrix) {
        // A null path or matrix throws before previewPath changes.
        if (sourcePath == null) {
            Intrinsics.checkNotNullParameter(null, "path");
            throw null;
        }
        if (matrix == null) {
            Intrinsics.checkNotNullParameter(null, "matrix");
            throw null;
        }

        this.previewPath.set(sourcePath);
        this.previewPath.transform(matrix);
        PathHistoryCallbacks callbacks = this.callbacks;
        if (callbacks != null) {
            Function1<? super Path, Unit> onPreview = callbacks.onPreview;
            if (onPreview != null) {
                Unit unit = (Unit) onPreview.invoke(this.previewPath);
            }
        }
    }

    @NotNull
    public final Path currentPath() {
        Path currentPath = new Path(this.basePath);
        if (!this.undoStack.isEmpty()) {
            Path top = this.undoStack.peek();
            currentPath.set(top);
        }
        return currentPath;
    }
}
