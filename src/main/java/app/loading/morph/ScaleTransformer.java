/*
 * Keeps a gesture-driven matrix within scale limits and near the view's edges. During a gesture,
 * onMatrixUpdate shifts the matrix by the edge offset and passes it to applyMatrix. When the
 * gesture ends, onMatrixEnd works out a corrective scale about the gesture focus and an offset. It
 * then either animates toward the corrected matrix over 200 ms or, if nothing needs correcting,
 * passes the matrix straight to applyFinalMatrix. Subclasses decide how a matrix is drawn and what
 * onScaleReset does, and corrections are computed only when the view is an ImageView.
 */
package app.loading.morph;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.camera.photoeditor.ui.collage.utils.MatrixUtils;

import org.jetbrains.annotations.NotNull;

import app.billing.binding.BillingItem;

public abstract class ScaleTransformer implements MatrixListener {
    @NotNull
    public final View view;
    /**
     * Runs from 0 to 1 over 200 ms; while it runs, gesture updates are ignored.
     */
    public final ValueAnimator animator;
    public final float maxScale;
    public final float minScale;
    public final float[] scratchValues;
    /**
     * Matrix that EndAnimationListener passes to applyFinalMatrix when the animation ends.
     */
    public final Matrix tempMatrix;
    /**
     * Nine values of the matrix at the start of the animation, filled by onMatrixEnd just before
     * the animation starts; endValues holds those of the corrected target.
     */
    public final float[] startValues;
    public final float[] endValues;

    public abstract void applyFinalMatrix(@NotNull View view, @NotNull Matrix matrix, @NotNull TouchEvent touchEvent);

    public abstract void applyMatrix(@NotNull View view, @NotNull Matrix matrix, @NotNull TouchEvent touchEvent);

    public void onScaleReset() {
    }

    public ScaleTransformer(@NotNull View view, float maxScale, float minScale) {
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        this.view  = view;
        this.maxScale  = maxScale;
        this.minScale  = minScale;
        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setFloatValues(0.0f, 1.0f);
        valueAnimator.setDuration(200L);
        this.animator = valueAnimator;
        this.startValues = new float[9];
        this.endValues = new float[9];
        this.scratchValues = new float[9];
        this.tempMatrix = new Matrix();
    }

    @Override
    public void onMatrixStart(@NotNull Matrix matrix, @NotNull TouchEvent touchEvent) {
    }

    @Override
    public void onMatrixUpdate(@NotNull Matrix matrix, @NotNull TouchEvent touchEvent) {
        // An end-of-gesture correction is animating, so updates are dropped instead of competing
        // with it.
        if (animator.isRunning()) {
            return;
        }
        View view = this.view;
        if (view instanceof ImageView) {
            float scaleX = BillingItem.BindingHelpers.scaleX(matrix);
            // The scale correction is used only to measure where the content would lie; during a
            // gesture only the translation is applied.
            float computeScale = computeScale(scaleX);
            RectF computeBounds = computeBounds((ImageView) view, matrix, computeScale, touchEvent);
            PointF computeOffset = computeOffset(view, computeBounds, scaleX);
            MatrixUtils.INSTANCE.recycleRect(computeBounds);
            float offsetX = computeOffset.x;
            // Offsets are skipped while zoomed out below 1, which leaves the recentring to the
            // correction at gesture end.
            if ((offsetX != 0.0f || computeOffset.y != 0.0f) && scaleX >= 1) {
                matrix.postTranslate(offsetX, computeOffset.y);
            }
        }
        applyMatrix(view, matrix, touchEvent);
    }

    @Override
    public void onMatrixEnd(@NotNull Matrix matrix, @NotNull TouchEvent touchEvent) {
        View view = this.view;
        if (view instanceof ImageView) {
            float scaleX = BillingItem.BindingHelpers.scaleX(matrix);
            float computeScale = computeScale(scaleX);
            RectF computeBounds = computeBounds((ImageView) view, matrix, computeScale, touchEvent);
            PointF computeOffset = computeOffset(view, computeBounds, scaleX);
            MatrixUtils.INSTANCE.recycleRect(computeBounds);
            // Example with limits 1 and 5: an end scale of 8 gives a factor of 0.625, so the
            // target is scaled back to 5 about the focus before the offset is added.
            if (computeOffset.x != 0.0f || computeOffset.y != 0.0f || computeScale != 1.0f) {
                Matrix target = MatrixUtils.matrixPool.acquire();
                target.set(matrix);
                float focusX = touchEvent.focusX;
                float focusY = touchEvent.focusY;
                target.postScale(computeScale, computeScale, focusX, focusY);
                target.postTranslate(computeOffset.x, computeOffset.y);
                // Stops any earlier correction before its start and end values are overwritten.
                animator.cancel();
                matrix.getValues(this.startValues);
                target.getValues(this.endValues);
                animator.addUpdateListener(new PathMorphUpdateListener(this, view, touchEvent));
                animator.addListener(new EndAnimationListener(this, view, touchEvent));
                animator.start();
                // The caller's matrix holds the corrected target at once, before the animation has
                // drawn it.
                matrix.set(target);
                // The target's values were already copied into endValues, so the pooled matrix can
                // go back to the pool.
                MatrixUtils.INSTANCE.recycleMatrix(target);
            } else {
                applyFinalMatrix(view, matrix, touchEvent);
            }
        }
        // Logs the correction factor that the matrix, as it now stands, would still need.
        StringBuilder out = new StringBuilder("onMatrixEnd: ");
        out.append(computeScale(BillingItem.BindingHelpers.scaleX(matrix)));
        Log.d("ScaleTransView", out.toString());
    }

    /**
     * Maps the drawable's intrinsic bounds through the fit-center matrix, the gesture matrix and
     * the pending scale about the focus, giving where the content would sit in view pixels. The
     * returned rect comes from the pool and the caller must recycle it, as both callers do. The
     * view must have a drawable.
     */
    public final RectF computeBounds(ImageView imageView, Matrix matrix, float scale, TouchEvent touchEvent) {
        MatrixUtils matrixUtils = MatrixUtils.INSTANCE;
        Matrix fitCenterMatrix = BillingItem.BindingHelpers.fitCenterMatrix(imageView);
        Matrix boundsMatrix = MatrixUtils.matrixPool.acquire();
        boundsMatrix.set(fitCenterMatrix);
        boundsMatrix.postConcat(matrix);
        boundsMatrix.postScale(scale, scale, touchEvent.focusX, touchEvent.focusY);
        Drawable drawable = imageView.getDrawable();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(drawable, "view.drawable");
        int intrinsicWidth = drawable.getIntrinsicWidth();
        Drawable drawable2 = imageView.getDrawable();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(drawable2, "view.drawable");
        int intrinsicHeight = drawable2.getIntrinsicHeight();
        RectF rectF = MatrixUtils.rectPool.acquire();
        rectF.set(0.0f, 0.0f, (float) intrinsicWidth, (float) intrinsicHeight);
        boundsMatrix.mapRect(rectF);
        matrixUtils.recycleMatrix(boundsMatrix);
        return rectF;
    }

    // Centres content smaller than the view (or zoomed out), otherwise keeps each edge
    // from moving further than a third of the view inwards.
    public final PointF computeOffset(View view, RectF rectF, float scale) {
        float width = (float) view.getWidth();
        float height = (float) view.getHeight();
        float thirdWidth = width / 3.0f;
        float thirdHeight = height / 3.0f;
        float right = rectF.right;
        float left = rectF.left;
        float offsetX;
        // Example with width 900, third 300: content from 100 to 700 is narrower than the view, so
        // it moves by 450 - 400 = 50; content from 400 to 2200 moves by 300 - 400 = -100; content
        // from -1500 to 500 moves by 600 - 500 = 100.
        if (right - left < width || scale < 1) {
            offsetX = (width / 2.0f) - ((right + left) / 2.0f);
        } else if (left > thirdWidth) {
            offsetX = thirdWidth - left;
        } else if (right < width - thirdWidth) {
            offsetX = (width - thirdWidth) - right;
        } else {
            offsetX = 0.0f;
        }
        float bottom = rectF.bottom;
        float top = rectF.top;
        float offsetY;
        // The vertical rule mirrors the horizontal one, using thirds of the height.
        if (bottom - top < height || scale < 1) {
            offsetY = (height / 2.0f) - ((bottom + top) / 2.0f);
        } else if (top > thirdHeight) {
            offsetY = thirdHeight - top;
        } else if (bottom < height - thirdHeight) {
            offsetY = (height - thirdHeight) - bottom;
        } else {
            offsetY = 0.0f;
        }
        return new PointF(offsetX, offsetY);
    }

    // Factor that undoes zooming past maxScale, or back to 1 when below minScale.
    public final float computeScale(float scale) {
        // Example with max 5 and min 1: scale 8 gives 0.625, scale 0.5 gives 2 and scale 3 gives
        // 1; the min check is applied last, so it wins if the limits ever overlap.
        float reduced = scale > this.maxScale ? this.maxScale / scale : 1.0f;
        return scale < this.minScale ? 1.0f / scale : reduced;
    }

    @Override
    public void onGestureEnd() {
        // The interface's gesture end becomes the subclass's onScaleReset hook.
        onScaleReset();
    }
}
