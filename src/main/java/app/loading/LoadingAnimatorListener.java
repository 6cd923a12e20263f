/*
 * Animator listener that clears the RotateLoading's mFinished flag when an animation ends; start,
 * repeat and cancel events do nothing.
 */
package app.loading;

import android.animation.Animator;

import com.camera.photoeditor.widget.RotateLoading;

import org.jetbrains.annotations.NotNull;

public final class LoadingAnimatorListener implements Animator.AnimatorListener {
  @Override
  public void onAnimationEnd(@NotNull Animator animation) {
    // Animator.cancel() also calls onAnimationEnd, so a cancelled animation clears the flag too.
    this.loading.mFinished = false;
  }

  @Override
  public void onAnimationRepeat(@NotNull Animator animation) {
  }

  @Override
  public void onAnimationCancel(@NotNull Animator animation) {
  }

  @Override
  public void onAnimationStart(@NotNull Animator animation) {
  }

  public final RotateLoading loading;

  public LoadingAnimatorListener(RotateLoading loading) {
    this.loading = loading;
  }
}
