/*
 * Listens to doodle strokes in the paint editor. The start of a stroke hides the action toolbar.
 * The end turns the stroke into a filled path, records it in the undo/redo manager as a subtract
 * or union operation, shows the toolbar again and updates the fragment's counters and its set of
 * operation names. Matrix changes are ignored.
 */
package app.editor.path;

import android.graphics.Matrix;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.camera.photoeditor.edit.ui.paint.PaintEditorFragment;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import app.databinding.PaintEditorBinding;
import app.cutout.CutoutMode;
import app.cutout.DifferencePathOp;
import app.cutout.UnionPathOp;
import app.doodle.touch.DoodleController;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PaintRemoveCallback implements DoodleController.DoodleListener {
    public final PaintEditorFragment fragment;

    public PaintRemoveCallback(PaintEditorFragment paintEditorFragment) {
            this.fragment = paintEditorFragment;
    }

        @Override // app.doodle.touch.DoodleController.DoodleListener
            public void onMatrixChanged(@NotNull Matrix matrix) {
    }

        @Override // app.doodle.touch.DoodleController.DoodleListener
            public void onPathDown(@NotNull Path path, @NotNull MotionEvent motionEvent) {
        View view = ((PaintEditorBinding)this.fragment.getBinding()).toolbarGroup;
        Intrinsics.checkNotNullExpressionValue(view, "mBinding.actionGroup");
        view.setVisibility(View.GONE);
    }

        @Override // app.doodle.touch.DoodleController.DoodleListener
            public void onPathUp(@NotNull Path path, @NotNull MotionEvent motionEvent) {
        Path fillPath = new Path();
        ((PaintEditorBinding)this.fragment.getBinding()).doodleView.getCurPaint().getFillPath(path, fillPath);
        PaintEditorFragment paintEditorFragment = this.fragment;
        // ERASER subtracts the area; every other mode, REPAIR included, adds it.
        paintEditorFragment.undoRedoManager.addOperation(paintEditorFragment.paintMode == CutoutMode.ERASER ? new DifferencePathOp(fillPath) : new UnionPathOp(fillPath));
        View view = ((PaintEditorBinding)paintEditorFragment.getBinding()).toolbarGroup;
        Intrinsics.checkNotNullExpressionValue(view, "mBinding.actionGroup");
        view.setVisibility(View.VISIBLE);
        Set<String> operations;
        String operation;
        // Only REPAIR counts as brush; any other mode, ERASER or otherwise, bumps pendingCount and
        // records eraser.
        if (paintEditorFragment.paintMode == CutoutMode.REPAIR) {
            if (!paintEditorFragment.hasChanges) {
                paintEditorFragment.hasChanges = true;
            }
            paintEditorFragment.lastCount++;
            operations = paintEditorFragment.operations;
            operation = "brush";
        } else {
            paintEditorFragment.pendingCount++;
            operations = paintEditorFragment.operations;
            operation = "eraser";
        }
        // operations is a Set, so repeated strokes of one kind leave a single entry; five brush
        // strokes add brush once but raise lastCount by five.
        operations.add(operation);
    }

        @Override // app.doodle.touch.DoodleController.DoodleListener
            public void onGestureEnd() {
        Objects.requireNonNull(this.fragment);
        Intrinsics.checkNotNullExpressionValue(Collections.singletonMap("feature", "remove"), "java.util.Collections.si\u2026(pair.first, pair.second)");
    }
}
