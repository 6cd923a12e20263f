package com.camera.photoeditor.edit.opengl;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;

/**
 * GLImageView that the user can pinch to zoom (1x to 4x) and drag while zoomed. The zoom is kept
 * in a user matrix applied after the fit-center matrix.
 */
public class GLZoomImageView extends GLImageView {

    private static final float MAX_SCALE = 4f;
    private static final ArrayDeque<RectF> RECT_POOL = new ArrayDeque<>();

    public final Matrix userMatrix = new Matrix();
    public boolean zoomEnable = true;
    @Nullable public MatrixChangeCallback matrixChangeCallback;
    @Nullable public ScaleChangeCallback scaleChangeCallback;
    @Nullable public OnZoomListener onZoomListener;
    @Nullable public ScaleEndChangedListener scaleEndChangedListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector panDetector;

    public GLZoomImageView(Context context) {
        this(context, null);
    }

    public GLZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getScale();
                float factor = Math.max(1f / current, Math.min(MAX_SCALE / current, detector.getScaleFactor()));
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (factor <= 1f / current) userMatrix.reset();
                onUserMatrixChanged();
                if (scaleChangeCallback != null) scaleChangeCallback.onScaleChanged(getScale());
                if (onZoomListener != null) onZoomListener.onZoomChanged(getScale());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scaleEndChangedListener != null) scaleEndChangedListener.onScaleEndChanged(getScale());
            }
        });
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1f) return false;
                userMatrix.postTranslate(-distanceX, -distanceY);
                onUserMatrixChanged();
                return true;
            }
        });
    }

    public static RectF obtainRect(float left, float top, float right, float bottom) {
        RectF rect = RECT_POOL.poll();
        if (rect == null) rect = new RectF();
        rect.set(left, top, right, bottom);
        return rect;
    }

    public static void recycleRect(RectF rect) {
        if (RECT_POOL.size() < 16) RECT_POOL.offer(rect);
    }

    public float getScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void setMatrixChangeCallback(@Nullable MatrixChangeCallback callback) {
        matrixChangeCallback = callback;
    }

    public void setScaleEndChangedListener(@Nullable ScaleEndChangedListener listener) {
        scaleEndChangedListener = listener;
    }

    /** The fit-center matrix alone, written into out. */
    public Matrix getBaseMatrix(Matrix out) {
        out.set(super.computeDisplayMatrix());
        return out;
    }

    public Matrix getZoomMatrix() {
        return userMatrix;
    }

    /** Fit-center followed by the user's zoom. */
    @Override
    public Matrix computeDisplayMatrix() {
        Matrix matrix = super.computeDisplayMatrix();
        matrix.postConcat(userMatrix);
        return matrix;
    }

    private void onUserMatrixChanged() {
        updateImageMatrix();
        if (matrixChangeCallback != null) matrixChangeCallback.onMatrixChanged(computeDisplayMatrix());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return zoomEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnable) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) panDetector.onTouchEvent(event);
        return true;
    }

    public interface MatrixChangeCallback {
        void onMatrixChanged(Matrix matrix);
    }

    public interface ScaleChangeCallback {
        void onScaleChanged(float scale);
    }

    public interface OnZoomListener {
        void onZoomChanged(float zoom);
    }

    public interface ScaleEndChangedListener {
        void onScaleEndChanged(float scale);
    }
}
