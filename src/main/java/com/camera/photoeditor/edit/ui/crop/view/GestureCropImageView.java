package com.camera.photoeditor.edit.ui.crop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.geometry.GeometryUtils;

/**
 * Crop image view: keeps the crop rectangle, lets the user move, pinch and double-tap the image
 * and wraps the image back so that it always covers the crop rectangle.
 */
public class GestureCropImageView extends TransformImageView {

    public interface CropBoundsChangeListener {
        void onCropAspectRatioChanged(float cropRatio);
    }

    public final RectF cropRect = new RectF();
    public float targetAspectRatio;
    /** Rotation of the parent view (quarter turns); the crop result is turned by it. */
    public float cropConfig;
    public int mirrorCount;
    public int flipCount;
    public CropBoundsChangeListener cropBoundsChangeListener;

    public final Runnable wrapCropBoundsRunnable = () -> setImageToWrapCropBounds(false);
    public final Runnable zoomImageRunnable = () -> {
        postScale(1.5f, cropRect.centerX(), cropRect.centerY());
        setImageToWrapCropBounds(false);
    };

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                post(zoomImageRunnable);
                return true;
            }
        });
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        cropBoundsChangeListener = listener;
    }

    public void setParentRotation(float rotation) {
        cropConfig = rotation;
    }

    /** A ratio of 0 takes the ratio of the image itself. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (viewBitmap == null || getWidth() == 0) return;
        float r = ratio == 0 ? viewBitmap.getWidth() / (float) viewBitmap.getHeight() : ratio;
        OverlayView.fitRect(getWidth(), getHeight(), r, cropRect);
        if (cropBoundsChangeListener != null) cropBoundsChangeListener.onCropAspectRatioChanged(r);
        setImageToWrapCropBounds(false);
    }

    /** Crop rectangle moved by the overlay in free mode. */
    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        setImageToWrapCropBounds(false);
    }

    @Override
    protected void onImageLaidOut() {
        float w = viewBitmap.getWidth(), h = viewBitmap.getHeight();
        float r = targetAspectRatio == 0 ? w / h : targetAspectRatio;
        OverlayView.fitRect(getWidth(), getHeight(), r, cropRect);
        float scale = Math.max(cropRect.width() / w, cropRect.height() / h);
        currentImageMatrix.reset();
        currentImageMatrix.postScale(scale, scale);
        currentImageMatrix.postTranslate(cropRect.centerX() - w * scale / 2, cropRect.centerY() - h * scale / 2);
        setImageMatrix(currentImageMatrix);
        if (cropBoundsChangeListener != null) cropBoundsChangeListener.onCropAspectRatioChanged(r);
    }

    /**
     * Scales and moves the image so that it covers the crop rectangle. With animate the wrap runs
     * on the next frame.
     */
    public void setImageToWrapCropBounds(boolean animate) {
        if (viewBitmap == null || cropRect.isEmpty()) return;
        if (animate) {
            removeCallbacks(wrapCropBoundsRunnable);
            post(wrapCropBoundsRunnable);
            return;
        }
        float w = viewBitmap.getWidth(), h = viewBitmap.getHeight();
        Matrix inverse = new Matrix();
        if (!currentImageMatrix.invert(inverse)) return;
        float[] crop = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        inverse.mapPoints(crop);
        RectF inImage = GeometryUtils.INSTANCE.cornersToRect(crop);
        float grow = Math.max(inImage.width() / w, inImage.height() / h);
        if (grow > 1f) {
            postScale(grow, cropRect.centerX(), cropRect.centerY());
            currentImageMatrix.invert(inverse);
            inverse.mapPoints(crop, new float[]{cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                    cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom});
            inImage = GeometryUtils.INSTANCE.cornersToRect(crop);
        }
        // Move (in image units) so that the crop corners lie inside the image.
        float dx = inImage.left < 0 ? -inImage.left : (inImage.right > w ? w - inImage.right : 0);
        float dy = inImage.top < 0 ? -inImage.top : (inImage.bottom > h ? h - inImage.bottom : 0);
        if (dx != 0 || dy != 0) {
            float[] v = {-dx, -dy};
            currentImageMatrix.mapVectors(v);
            postTranslate(v[0], v[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewBitmap == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(wrapCropBoundsRunnable);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds(true);
        }
        return true;
    }
}
