/*
 * Ties a rotation animation to the crop view. At start it passes the parent rotation to the image
 * view and sets delayPressedState; at the end it clears that flag.
 */
package app.crop.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.camera.photoeditor.edit.ui.crop.view.UCropView;

public class RotationAnimatorListener extends AnimatorListenerAdapter {

    public final float parentRotation;
    public final AnimatorSet animatorSet;
    public final UCropView cropView;

    public RotationAnimatorListener(
            UCropView view,
            float parentRotation, AnimatorSet animatorSet) {
        this.cropView = view;
        this.parentRotation = parentRotation;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cropView.cropImageView.setParentRotation(parentRotation);
        cropView.delayPressedState = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing every listener, this one included, keeps a reused AnimatorSet from calling it
        // again. Cancelling an animator also reaches onAnimationEnd, so the flag is cleared then
        // too.
        animatorSet.removeAllListeners();
        cropView.delayPressedState = false;
    }

}
