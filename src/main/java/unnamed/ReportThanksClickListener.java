/*
 * Click handlers for the post-evaluation report dialog. Kind 0 just hides reportDialog. Kind 1
 * replaces any showing toast with a short thank-you toast built on the application context, and
 * then hides the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.ui.post.PostEvaluationFragment;

import app.bitmap.ToastHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ReportThanksClickListener implements View.OnClickListener {
  public final Object fragment;
  public final int kind;

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
      Dialog reportDialog = ((PostEvaluationFragment)this.fragment).reportDialog;
      if (reportDialog != null) {
         reportDialog.hide();
      }

      return;
      case 1:
      Toast previous = ToastHolder.toast;
      if (previous != null) {
         // Cancelling the previous toast stops repeated taps from stacking several messages.
         previous.cancel();
      }

      // The toast is stored globally so the next call can cancel it.
      Toast toast = Toast.makeText(PhotoApplication.getInstance(), "Thanks for your report.", Toast.LENGTH_SHORT);
      ToastHolder.toast = toast;
      if (toast == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      toast.show();
      // The dialog is hidden after the toast is shown, and a null dialog is skipped.
      Dialog dialog = ((PostEvaluationFragment)this.fragment).reportDialog;
      if (dialog != null) {
         dialog.hide();
      }

      return;
      default:
         // Any other kind throws a NullPointerException.
         throw null;
   }
  }

  public ReportThanksClickListener(int kind, Object fragment) {
    this.kind = kind;
    this.fragment = fragment;
  }
}
