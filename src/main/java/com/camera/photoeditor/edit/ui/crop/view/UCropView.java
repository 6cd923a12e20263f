/*
 * Hosts a gesture-driven crop image view and an overlay from one inflated layout, and links them
 * both ways. Crop-bounds changes from the image view set the overlay's target aspect ratio, and
 * overlay changes go to a CropViewBridge built around this view. Callers set the bitmap, aspect
 * ratio and rotation through this class. cropImage freezes the image state, captures crop
 * geometry, and hands it to a CropTask that runs on a background thread pool and reports through
 * the callback.
 */
package com.camera.photoeditor.edit.ui.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.crop.callback.CropCallback;
import app.crop.model.CropParams;
import app.crop.task.CropTask;
import app.crop.view.CropViewBridge;
import app.geometry.GeometryUtils;

import photo.collage.cn.R;

public class UCropView extends FrameLayout {

    public final OverlayView overlayView;
    public GestureCropImageView cropImageView;

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.ucrop_view, this, true);
        cropImageView = findViewById(R.id.image_view_crop);
        overlayView = findViewById(R.id.view_overlay);

        cropImageView.setCropBoundsChangeListener(overlayView::setTargetAspectRatio);

        overlayView.setOverlayViewChangeListener(new CropViewBridge(this));
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false tells the framework this container does not scroll, so children show
        // their pressed state at once instead of after a tap delay.
        return false;
    }

    @NonNull
    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    @NonNull
    public OverlayView getOverlayView() {
        return overlayView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        cropImageView.setImageBitmap(bitmap);
    }

    public void setAspectRatio(float aspectRatio) {
        // A ratio of exactly 0 turns on free movement in the overlay, and any other ratio turns it
        // off. For example, 0 gives a free crop and 1.0 gives a locked square.
        setFreeMove(aspectRatio == 0);
        cropImageView.setTargetAspectRatio(aspectRatio);
    }

    public void setRotateAngle(float angle) {
        // Rotating about the crop rectangle's center keeps the selection in place while the image
        // turns beneath it; the wrap call then refits the image to the crop bounds.
        cropImageView.postRotate(angle, cropImageView.cropRect.centerX(), cropImageView.cropRect.centerY());
        cropImageView.setImageToWrapCropBounds(true);
    }

    public void setRotateAngleWitoutAdjust(float angle) {
        // Same pivot as setRotateAngle, but no wrap step follows.
        cropImageView.postRotate(angle, cropImageView.cropRect.centerX(), cropImageView.cropRect.centerY());
    }

    public boolean delayPressedState = false;
    public void cropImage(CropCallback callback) {
        // Pending wrap and zoom runnables are dropped first so they cannot move the image after
        // its geometry is read below.
        cropImageView.removeCallbacks(cropImageView.wrapCropBoundsRunnable);
        cropImageView.removeCallbacks(cropImageView.zoomImageRunnable);
        cropImageView.setImageToWrapCropBounds(false);

        // Snapshots the crop rectangle, the bounding rectangle of the current image corners, the
        // scale and the angle at this moment.
        CropParams cropParams = new CropParams(
                cropImageView.cropRect, GeometryUtils.INSTANCE.cornersToRect(cropImageView.currentImageCorners),
                cropImageView.getCurrentScale(), cropImageView.getCurrentAngle()
        );

        Matrix tempMatrix = new Matrix();
        tempMatrix.set(cropImageView.currentImageMatrix);
        // Dividing out the current scale leaves the matrix's rotation, with scale and translation
        // reduced by the same factor. For example, a current scale of 2.0 gives a post-scale of
        // 0.5.
        float scale = 1.0f / cropImageView.getCurrentScale();
        tempMatrix.postScale(scale, scale);

        // The thread-pool executor lets crop tasks run in parallel instead of queueing on
        // AsyncTask's serial default.
        new CropTask(
                cropImageView.getViewBitmap(), cropParams, callback,
                tempMatrix, cropImageView.cropConfig)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setFreeMove(boolean freeMove) {
        overlayView.setFreeMove(freeMove);
    }

    public void setTransformImageListener(TransformImageView.TransformImageListener transformImageListener) {
        cropImageView.setTransformImageListener(transformImageListener);
    }
}
