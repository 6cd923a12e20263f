/*
 * Runnable that starts the UpTextView's animator only when it is not already running, so repeated
 * posts never restart a running animation.
 */
package app.loading;

import com.camera.photoeditor.widget.UpTextView;

public final class StartUpTextRunnable implements Runnable {
  public final UpTextView view;

  @Override
  public final void run() {
    if (!UpTextView.animatorOf(this.view).isRunning()) {
      UpTextView.animatorOf(this.view).start();
    }

  }

  public StartUpTextRunnable(UpTextView view) {
    this.view = view;
  }
}
