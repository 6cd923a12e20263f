/*
 * Turns drag, pinch and two-finger rotate callbacks into one running android.graphics.Matrix for a
 * MatrixListener. Each callback stores its step in the public step fields and then calls
 * dispatchMatrix. That method post-applies scale, rotation and translation to viewMatrix, notifies
 * the listener and resets the step to identity. Begin callbacks report onMatrixStart, progress
 * callbacks onMatrixUpdate and end callbacks onMatrixEnd; only the scale end also reports
 * onGestureEnd. The matrix keeps every earlier step, so its state carries across gestures rather
 * than starting fresh for each one.
 */
package app.loading.morph;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.ScaleGestureDetector;

import app.doodle.touch.DragGestureDetector;
import app.doodle.touch.RotateGestureDetector;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TouchProcessor implements DragGestureDetector.DragListener,
        ScaleGestureDetector.OnScaleGestureListener, RotateGestureDetector.RotateListener {

    /**
     * Receives the same viewMatrix instance on every call, so it sees later changes unless it
     * copies the matrix.
     */
    @NotNull
    public final MatrixListener listener;
    /**
     * Multiplier for the pending step only; dispatchMatrix resets it to 1 after use.
     */
    public float scaleFactor;
    /**
     * Pivot for both scale and rotation; dispatchMatrix does not reset it, so the last pinch or
     * rotate focus stays in place until a new event sets it.
     */
    public float focusX;
    public float focusY;
    /**
     * Pending offset in pixels, set from one drag event's focus delta and cleared after dispatch.
     */
    public float translateX;
    public float translateY;
    /**
     * Pending turn in degrees, cleared after dispatch; it is not carried in the TouchEvent.
     */
    public float rotationDegrees;
    /**
     * Sum of all dispatched steps since construction; this class never resets it.
     */
    public final Matrix viewMatrix = new Matrix();

    public TouchProcessor(@NotNull MatrixListener listener) {
        this.listener = listener;
        // A scale factor of 1 makes the scale step an identity, so the focus values do not matter
        // until a pinch or rotate sets them.
        scaleFactor = 1.0F;
        focusX = 1.0F;
        focusY = 1.0F;
    }

    @Override
    public boolean onDragStart(@NotNull DragGestureDetector detector) {
        Log.d("TouchProcessor", "onMoveBegin: " + detector);
        dispatchMatrix(new Function2<Matrix, TouchEvent, Unit>() {
            @Override
            public Unit invoke(Matrix matrix, TouchEvent event) {
                listener.onMatrixStart(matrix, event);
                return Unit.INSTANCE;
            }
        });
        return true;
    }

    @Override
    public boolean onDragProgress(@NotNull DragGestureDetector detector) {
        Log.d("TouchProcessor", "onMove: " + detector);
        // The delta is set as a fresh offset each event rather than summed here, because the
        // matrix already holds earlier moves; deltas (5,0) then (3,2) move the matrix by (8,2) in
        // total.
        PointF focusDelta = detector.focusDelta;
        translateX = focusDelta.x;
        translateY = focusDelta.y;
        dispatchMatrix(new Function2<Matrix, TouchEvent, Unit>() {
            @Override
            public Unit invoke(Matrix matrix, TouchEvent event) {
                listener.onMatrixUpdate(matrix, event);
                return Unit.INSTANCE;
            }
        });
        return true;
    }

    @Override
    public void onDragEnd(@NotNull DragGestureDetector detector) {
        Log.d("TouchProcessor", "onMoveEnd: " + detector);
        dispatchMatrix(new Function2<Matrix, TouchEvent, Unit>() {
            @Override
            public Unit invoke(Matrix matrix, TouchEvent event) {
                listener.onMatrixEnd(matrix, event);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public boolean onScale(@NotNull ScaleGestureDetector detector) {
        Log.d("TouchProcessor", "onScale: " + detector.getScaleFactor() + "- " + detector.getFocusX() + ' ' + detector.getFocusY());
        // The detector's factor is a ratio since its previous event and is composed into the
        // matrix, so 1.1 then 1.2 give a total zoom of 1.32 about the focus points.
        scaleFactor = detector.getScaleFactor();
        focusX = detector.getFocusX();
        focusY = detector.getFocusY();
        dispatchMatrix(new Function2<Matrix, TouchEvent, Unit>() {
            @Override
            public Unit invoke(Matrix matrix, TouchEvent event) {
                listener.onMatrixUpdate(matrix, event);
                return Unit.INSTANCE;
            }
        });
        return true;
    }

    @Override
    public boolean onRotateBegin(@NotNull RotateGestureDetector detector) {
        Log.d("TouchProcessor", "onRotateBegin: " + detector);
        dispatchMatrix(new Function2<Matrix, TouchEvent, Unit>() {
            @Override
            public Unit invoke(Matrix matrix, TouchEvent event) {
                listener.onMatrixStart(matrix, event);
                return Unit.INSTANCE;
            }
        });
        return true;
    }

    @Override
    public boolean onRotate(@NotNull RotateGestureDetector detector) {
        Log.d("TouchProcessor", "onRotate: " + detector);
        // Like the drag delta, only this event's turn is applied, about the fingers' midpoint.
        rotationDegrees = detector.getRotationDegreesDelta();
        focusX = detector.rotationHelper.focusX;
        focusY = detector.rotationHelper.focusY;
        dispatchMatrix(new Function2<Matrix, TouchEvent, Unit>() {
            @Override
            public Unit invoke(Matrix matrix, TouchEvent event) {
                listener.onMatrixUpdate(matrix, event);
                return Unit.INSTANCE;
            }
        });
        return true;
    }

    @Override
    public void onRotateEnd(@NotNull RotateGestureDetector detector) {
        Log.d("TouchProcessor", "onRotateEnd: " + detector);
        dispatchMatrix(new Function2<Matrix, TouchEvent, Unit>() {
            @Override
            public Unit invoke(Matrix matrix, TouchEvent event) {
                listener.onMatrixEnd(matrix, event);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public boolean onScaleBegin(@NotNull ScaleGestureDetector detector) {
        Log.d("TouchProcessor", "onScaleBegin: " + detector.getScaleFactor() + "- " + detector.getFocusX() + ' ' + detector.getFocusY());
        // Whatever factor the detector reports at begin is applied before onMatrixStart is sent.
        scaleFactor = detector.getScaleFactor();
        focusX = detector.getFocusX();
        focusY = detector.getFocusY();
        dispatchMatrix(new Function2<Matrix, TouchEvent, Unit>() {
            @Override
            public Unit invoke(Matrix matrix, TouchEvent event) {
                listener.onMatrixStart(matrix, event);
                return Unit.INSTANCE;
            }
        });
        return true;
    }

    @Override
    public void onScaleEnd(@NotNull ScaleGestureDetector detector) {
        Log.d("TouchProcessor", "onScaleEnd: " + detector.getScaleFactor() + "- " + detector.getFocusX() + ' ' + detector.getFocusY());
        scaleFactor = detector.getScaleFactor();
        focusX = detector.getFocusX();
        focusY = detector.getFocusY();
        dispatchMatrix(new Function2<Matrix, TouchEvent, Unit>() {
            @Override
            public Unit invoke(Matrix matrix, TouchEvent event) {
                listener.onMatrixEnd(matrix, event);
                return Unit.INSTANCE;
            }
        });
        // Sent after onMatrixEnd; the drag and rotate ends do not send it.
        listener.onGestureEnd();
    }

    // Applies the current scale, rotation and translation to the view matrix and passes it on with the gesture state.
    public final void dispatchMatrix(Function2<? super Matrix, ? super TouchEvent, Unit> action) {
        // Post-operations run in this order, so translation is not scaled or turned: with scale 2
        // about (100,100), point (150,100) goes to (200,100), and a drag of (10,0) then gives
        // (210,100).
        viewMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        viewMatrix.postRotate(rotationDegrees, focusX, focusY);
        viewMatrix.postTranslate(translateX, translateY);
        Log.d("TouchProcessor", "onViewMatrixUpdate: " + viewMatrix);
        // TouchEvent is built from the values before the reset below, so it describes this step.
        action.invoke(viewMatrix, new TouchEvent(focusX, focusY, scaleFactor, translateX, translateY));
        // The step is now part of the matrix, so clear it to keep later dispatches from repeating it.
        scaleFactor = 1.0F;
        rotationDegrees = 0.0F;
        translateX = 0.0F;
        translateY = 0.0F;
    }
}
