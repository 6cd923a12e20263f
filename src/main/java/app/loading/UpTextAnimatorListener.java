/*
 * Start handler for the up-text animation that first places the factory's upTextView at its
 * startTranslationY, so each run begins from that offset whatever position an earlier run left.
 */
package app.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.camera.photoeditor.widget.UpTextView;

import org.jetbrains.annotations.Nullable;

public final class UpTextAnimatorListener extends AnimatorListenerAdapter {
  @Override
  public void onAnimationStart(@Nullable Animator animation) {
    super.onAnimationStart(animation);
    UpTextView view = this.owner.upTextView;
    view.setTranslationY(view.startTranslationY);
  }

  public final UpTextAnimatorFactory owner;

  public UpTextAnimatorListener(UpTextAnimatorFactory owner) {
    this.owner = owner;
  }
}
