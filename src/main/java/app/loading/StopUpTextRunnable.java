/*
 * Runnable that cancels the UpTextView's animator only while it runs; when the animator is idle it
 * does nothing.
 */
package app.loading;

import com.camera.photoeditor.widget.UpTextView;

public final class StopUpTextRunnable implements Runnable {
  public final UpTextView view;

  @Override
  public final void run() {
    if (UpTextView.animatorOf(this.view).isRunning()) {
      UpTextView.animatorOf(this.view).cancel();
    }

  }

  public StopUpTextRunnable(UpTextView view) {
    this.view = view;
  }
}
