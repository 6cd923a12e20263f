/*
 * Animator listener that, when an animation finishes, passes the transformer's tempMatrix with the
 * stored view and touch event to applyFinalMatrix.
 */
package app.loading.morph;

import android.animation.Animator;
import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class EndAnimationListener extends EmptyAnimatorListener {
    public final ScaleTransformer scaleTransform;
    public final View view;
    public final TouchEvent touchEvent;

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation still commits
        // tempMatrix.
        scaleTransform.applyFinalMatrix(view, scaleTransform.tempMatrix, touchEvent);
    }

    public EndAnimationListener(ScaleTransformer scaleTransformer, View view, TouchEvent touchEvent) {
        this.scaleTransform = scaleTransformer;
        this.view = view;
        this.touchEvent = touchEvent;
    }
}
