/*
 * Animator listener whose four callbacks do nothing, so a subclass can override only the callback
 * it needs, as EndAnimationListener does.
 */
package app.loading.morph;

import android.animation.Animator;

import org.jetbrains.annotations.Nullable;

public class EmptyAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
    }
}
