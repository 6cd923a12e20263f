/*
 * Turns drag-path events into doodle updates. Start and progress extend the controller's preview
 * through addPathPoint. The end hands the finished stroke, mapped into image coordinates, to the
 * controller's listener. onPathDown receives the path as given, while onPathUp receives a
 * transformed copy.
 */
package app.doodle.touch;

import android.graphics.Path;
import android.view.MotionEvent;

import com.camera.photoeditor.widget.DoodleView;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards path drawing events to the doodle controller.
 */
public final class DoodlePathListener implements DragPathDetector.PathListener {
    public final DoodleController controller;

    public DoodlePathListener(DoodleController controller) {
        this.controller = controller;
    }

    @Override
    public void onPathStart(@NotNull Path path, @NotNull MotionEvent motionEvent) {
        if (path == null) {
            Intrinsics.checkNotNullParameter(null, "path");
            throw null;
        }
        DoodleView doodleView = controller.doodleView;
        // Clears the view's horizontal offset and recenters the brush rect before the first point
        // is added, so that point is placed with these values in effect.
        doodleView.offsetX = 0.0f;
        doodleView.updateBrushRect(doodleView.center);
        DoodleController.addPathPoint(controller, path, motionEvent);
        DoodleController.DoodleListener doodleListener = controller.listener;
        if (doodleListener != null) {
            doodleListener.onPathDown(path, motionEvent);
        }
    }

    @Override
    public void onPathEnd(@NotNull Path path, @NotNull MotionEvent motionEvent) {
        if (path == null) {
            Intrinsics.checkNotNullParameter(null, "path");
            throw null;
        }
        if (motionEvent == null) {
            Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }
        // Copying keeps the detector's path in view coordinates while only the copy is mapped
        // through the inverse gesture matrix.
        Path imagePath = new Path(path);
        imagePath.transform(controller.inverseMatrix);
        // Clears the on-screen preview before the listener receives the final path.
        controller.magicPathManager.previewPath.reset();
        DoodleController.DoodleListener doodleListener = controller.listener;
        if (doodleListener != null) {
            doodleListener.onPathUp(imagePath, motionEvent);
        }
    }

    @Override
    public void onPathProgress(@NotNull Path path, @NotNull MotionEvent motionEvent) {
        if (path == null) {
            Intrinsics.checkNotNullParameter(null, "path");
            throw null;
        }
        DoodleController.addPathPoint(controller, path, motionEvent);
    }
}
