/*
 * Animates the crop overlay from startRect to endRect, sending each frame's blended rectangle to
 * OverlayView.setCropViewRect. Fill-after keeps the final frame's state until the view's animation
 * is cleared at the end.
 */
package app.crop.anim;

import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.camera.photoeditor.edit.ui.crop.view.OverlayView;

import app.helpers.AppHelpers;

public class CropRectAnimation extends Animation implements Animation.AnimationListener {

    public final OverlayView overlayView;
    public final RectF startRect, endRect;
    public RectF currentRect = new RectF();

    public CropRectAnimation(OverlayView overlayView, RectF startRect, RectF endRect) {
        this.overlayView = overlayView;
        this.startRect = startRect;
        this.endRect = endRect;

        setDuration(1200);
        setFillAfter(true);
        // The object is its own listener, so onAnimationEnd below clears the animation from the
        // overlay once the 1200 ms run finishes.
        setAnimationListener(this);
    }

    public final float interpolate(float a, float b, float percent) {
        return AppHelpers.scaleOffset(b , a, percent, a);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The four edges are blended independently into one reused RectF, so the overlay receives
        // the same instance on every frame.
        currentRect.top = interpolate(startRect.top, endRect.top, interpolatedTime);
        currentRect.bottom = interpolate(startRect.bottom, endRect.bottom, interpolatedTime);
        currentRect.left = interpolate(startRect.left, endRect.left, interpolatedTime);
        currentRect.right = interpolate(startRect.right, endRect.right, interpolatedTime);
        overlayView.setCropViewRect(currentRect);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs once, after the last frame has already pushed the end rectangle.
        overlayView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
