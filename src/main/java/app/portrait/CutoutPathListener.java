/*
 * Turns drag strokes on the portrait cutout screen into mask edits. Start and progress events pass
 * the live path to the fragment's onDrawStart, and start first recenters the brush rectangle. On
 * end the stroke is mapped through the fragment's inverseMatrix, widened into a filled outline by
 * the current paint, and queued on the doodle config as a difference op for ERASER or a union op
 * otherwise. Last, the fragment's tag sets record which tools were used, keyed by the editMode
 * that ModeChangeObserver keeps current.
 */
package app.portrait;

import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;

import app.cutout.CutoutMode;
import app.cutout.DifferencePathOp;
import app.cutout.UnionPathOp;
import app.doodle.touch.DragPathDetector;

import com.camera.photoeditor.ui.portrait.PortraitCutOutFragment;
import com.camera.photoeditor.widget.DoodleView;

import java.util.HashSet;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 实现的DragPathDetector回调，用于监听事件
 */
public final class CutoutPathListener implements DragPathDetector.PathListener {
    public final PortraitCutOutFragment fragment;

    @Override
    public void onPathStart(@NotNull Path path, @NotNull MotionEvent event) {
        if (path == null) {
            Intrinsics.checkNotNullParameter(null, "path");
        }

        Log.d("CutoutEditFragment", "onPathStart: " + path + "- " + event);
        DoodleView doodleView = this.fragment.getBinding().doodleView;
        // Clears the horizontal offset and moves the brush rectangle back to the view's center at
        // the start of every stroke.
        doodleView.offsetX = 0.0F;
        doodleView.updateBrushRect(doodleView.center);
        this.fragment.onDrawStart(path, event);
    }

    @Override
    public void onPathProgress(@NotNull Path path, @NotNull MotionEvent event) {
        if (path == null) {
            Intrinsics.checkNotNullParameter(null, "path");

        }

        Log.d("CutoutEditFragment", "onPathUpdate: " + path + "- " + event);
        this.fragment.onDrawStart(path, event);
    }

    @Override
    public void onPathEnd(@NotNull Path path, @NotNull MotionEvent event) {
        if (path == null) {
            Intrinsics.checkNotNullParameter(null, "path");
        }

        if (event == null) {
            Intrinsics.checkNotNullParameter(null, "event");
        }

        Log.d("CutoutEditFragment", "onPathEnd: " + path + "- " + event);
        // The copy keeps the transform off the detector's own path; since getFillPath runs after
        // the transform, the stroke width applies in the mapped coordinates.
        Path inversePath = new Path(path);
        inversePath.transform(this.fragment.inverseMatrix);
        this.fragment.getDoodleConfig().previewPath.reset();
        Path to = new Path();
        this.fragment.getBinding().doodleView.getCurPaint().getFillPath(inversePath, to);
        this.fragment.getDoodleConfig().addOperation(
                this.fragment.editMode == CutoutMode.ERASER ? new DifferencePathOp(to) : new UnionPathOp(to));

        // Every CutoutMode value needs a case here: one without a case throws
        // NoWhenBranchMatchedException after the operation has already been added.
        switch (this.fragment.editMode) {
            case OUTLINE:
                this.fragment.selectedTags.add("outline");
                break;
            case REPAIR:
                this.fragment.selectedTags.add("brush");
                break;
            case ERASER:
                this.fragment.selectedTags.add("eraser");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        HashSet<String> currentSeenSet;
        // OUTLINE adds nothing to seenTags, and REPAIR is recorded here as "pencil" but above as
        // "brush".
        switch (this.fragment.editMode) {
            case REPAIR:
                currentSeenSet = this.fragment.seenTags;
                currentSeenSet.add("pencil");
                break;
            case ERASER:
                currentSeenSet = this.fragment.seenTags;
                currentSeenSet.add("eraser");
                break;
            default:
                break;
        }

    }

    public CutoutPathListener(PortraitCutOutFragment fragment) {
        this.fragment = fragment;
    }

}
