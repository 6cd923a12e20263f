/*
 * Runnable that closes a LoadingDialog with dismissAllowingStateLoss, so it still works after the
 * host's state has been saved.
 */
package app.loading;

import com.camera.photoeditor.widget.LoadingDialog;

public final class DismissRunnable implements Runnable {
  public final LoadingDialog dialog;

  @Override
  public final void run() {
    this.dialog.dismissAllowingStateLoss();
  }

  public DismissRunnable(LoadingDialog dialog) {
    this.dialog = dialog;
  }
}
