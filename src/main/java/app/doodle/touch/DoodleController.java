/*
 * Connects a DoodleView's touch input to stroke drawing and to pan/zoom of the bound image.
 * attachGestures builds a pipeline in which a path-drag detector feeds DoodlePathListener, and two
 * scale detectors feed a shared TouchProcessor that drives DoodleMatrixListener. Both listeners
 * call back into the static helpers here, and those helpers share the canvas and inverse matrices:
 * applyMatrix keeps the inverse current, and path points are then mapped through it. Outside code
 * sees the results through the optional DoodleListener.
 */
package app.doodle.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.cutout.PathHistory;
import app.billing.binding.BillingItem.BindingHelpers;
import app.loading.morph.GestureDispatcher;
import app.loading.morph.TouchProcessor;

import com.camera.photoeditor.widget.DoodleView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Doodle touch manager class
 */
public final class DoodleController {

    @NotNull
    public final DoodleView doodleView;
    @NotNull
    public final PathHistory magicPathManager;
    /**
     * Inverse of the latest gesture matrix, used to map view-space paths back into image
     * coordinates.
     */
    public final Matrix inverseMatrix;
    public final Matrix canvasMatrix;
    /**
     * Fit-center matrix of the bound ImageView. It is computed on first use and then kept, even
     * when it is null, so an image view bound later is not picked up.
     */
    public final Lazy imageMatrix;
    @Nullable
    public DoodleListener listener;

    public static final void addPathPoint(DoodleController controller, Path path, MotionEvent motionEvent) {
        controller.magicPathManager.previewTransform(path, controller.inverseMatrix);
        controller.doodleView.setCurPoint(new PointF(motionEvent.getX(), motionEvent.getY()));
    }

    /**
     * The displayed image matrix is the fit-center base followed by the gesture matrix. With no
     * bound view the base is null, and Matrix.set resets to identity. If the gesture matrix is
     * singular, invert returns false and inverseMatrix keeps its previous value.
     */
    public static final void applyMatrix(DoodleController controller, Matrix matrix) {
        controller.canvasMatrix.set((Matrix) controller.imageMatrix.getValue());
        controller.canvasMatrix.postConcat(matrix);
        ImageView bindImageView = controller.doodleView.getBindImageView();
        if (bindImageView != null) {
            bindImageView.setImageMatrix(controller.canvasMatrix);
        }
        controller.doodleView.setCanvasMatrix(matrix);
        matrix.invert(controller.inverseMatrix);
    }

    /**
     * Call once the view is ready for input; each call attaches another dispatcher. The zoom and
     * scale detectors both feed the same processor, whose listener is built with maxScale 5 and
     * minScale 1. The path detector is added before the composite.
     */
    public final void attachGestures() {
        Context context = doodleView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "doodleView.context");
        TouchProcessor processor = new TouchProcessor(new DoodleMatrixListener(this, doodleView, 5.0f, 1.0f));
        DragPathDetector dragPathDetector = new DragPathDetector(context, new DoodlePathListener(this));
        DoodleZoomDetector zoomDetector = new DoodleZoomDetector(context, processor);
        ScaleDetector scaleDetector = new ScaleDetector(context, processor);
        CompositeTouchDetector compositeTouchDetector = new CompositeTouchDetector(kotlin.collections.CollectionsKt.listOf(new TouchDetector[]{scaleDetector, zoomDetector}));
        GestureDispatcher.Builder builder = new GestureDispatcher.Builder(processor);
        builder.addDetector(dragPathDetector);
        builder.addDetector(compositeTouchDetector);
        builder.build().attachTo(doodleView);
    }

    public DoodleController(@NotNull DoodleView doodleView, @NotNull PathHistory magicPathManager) {
        if (magicPathManager == null) {
            Intrinsics.checkNotNullParameter(null, "magicPathManager");
            throw null;
        }
        this.doodleView = doodleView;
        this.magicPathManager = magicPathManager;
        this.inverseMatrix = new Matrix();
        this.canvasMatrix = new Matrix();
        this.imageMatrix = kotlin.LazyKt.lazy(new Function0<Matrix>() {
            @Override
            public final Matrix invoke() {
                ImageView bindImageView = DoodleController.this.doodleView.getBindImageView();
                if (bindImageView != null) {
                    return BindingHelpers.fitCenterMatrix(bindImageView);
                }
                return null;
            }
        });
    }

    /**
     * Each call site checks the listener field for null, so while none is set these events are
     * dropped.
     */
    public interface DoodleListener {
        void onGestureEnd();

        void onMatrixChanged(@NotNull Matrix matrix);

        void onPathDown(@NotNull Path path, @NotNull MotionEvent motionEvent);

        void onPathUp(@NotNull Path path, @NotNull MotionEvent motionEvent);
    }
}
