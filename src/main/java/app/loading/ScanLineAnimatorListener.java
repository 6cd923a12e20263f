/*
 * Animator listener that, only on cancel, resets the factory's scanLineView translationY to 0; a
 * run that ends normally leaves the view where the animation put it.
 */
package app.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.camera.photoeditor.widget.ScanLineView.ScanAnimatorFactory;

import org.jetbrains.annotations.Nullable;

public final class ScanLineAnimatorListener extends AnimatorListenerAdapter {
  public final ScanAnimatorFactory scanLineAdapter;

  @Override
  public void onAnimationCancel(@Nullable Animator animation) {
    this.scanLineAdapter.scanLineView.setTranslationY(0.0F);
  }

  public ScanLineAnimatorListener(ScanAnimatorFactory scanLineAdapter) {
    this.scanLineAdapter = scanLineAdapter;
  }
}
