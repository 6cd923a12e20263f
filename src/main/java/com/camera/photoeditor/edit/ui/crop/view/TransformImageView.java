package com.camera.photoeditor.edit.ui.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its bitmap through {@link #currentImageMatrix} and keeps the on-screen
 * corners of the image in {@link #currentImageCorners}.
 */
public class TransformImageView extends AppCompatImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onScale(float currentScale);

        void onRotate(float currentAngle);
    }

    public final Matrix currentImageMatrix = new Matrix();
    public final float[] currentImageCorners = new float[8];
    public final float[] initialImageCorners = new float[8];
    public TransformImageListener transformImageListener;
    public Bitmap viewBitmap;
    public boolean imageLaidOut;
    private final float[] matrixValues = new float[9];

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        viewBitmap = bitmap;
        imageLaidOut = false;
        super.setImageBitmap(bitmap);
        if (bitmap != null) {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] corners = {0, 0, w, 0, w, h, 0, h};
            System.arraycopy(corners, 0, initialImageCorners, 0, 8);
        }
        requestLayout();
        if (getWidth() > 0 && getHeight() > 0) layOutImage();
    }

    public Bitmap getViewBitmap() {
        return viewBitmap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || !imageLaidOut) layOutImage();
    }

    private void layOutImage() {
        if (viewBitmap == null || getWidth() == 0 || getHeight() == 0) return;
        imageLaidOut = true;
        onImageLaidOut();
        if (transformImageListener != null) transformImageListener.onLoadComplete();
    }

    /** Called once the bitmap and the view size are known. */
    protected void onImageLaidOut() {
        setImageMatrix(currentImageMatrix);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        if (matrix != currentImageMatrix) currentImageMatrix.set(matrix);
        currentImageMatrix.mapPoints(currentImageCorners, initialImageCorners);
    }

    public float getCurrentScale() {
        currentImageMatrix.getValues(matrixValues);
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        currentImageMatrix.getValues(matrixValues);
        return (float) -Math.toDegrees(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]));
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale == 0) return;
        currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
        setImageMatrix(currentImageMatrix);
        if (transformImageListener != null) transformImageListener.onScale(getCurrentScale());
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle == 0) return;
        currentImageMatrix.postRotate(deltaAngle, px, py);
        setImageMatrix(currentImageMatrix);
        if (transformImageListener != null) transformImageListener.onRotate(getCurrentAngle());
    }

    public void postTranslate(float dx, float dy) {
        if (dx == 0 && dy == 0) return;
        currentImageMatrix.postTranslate(dx, dy);
        setImageMatrix(currentImageMatrix);
    }
}
