/*
 * Implements DismissCallback so that dismissing a BillingSuccessDialog finishes the activity that
 * dialog is attached to.
 */
package billing.popup;

import android.app.Activity;

import com.camera.photoeditor.billing.view.BillingSuccessDialog;

/**
 * Finishes the host activity when the purchase success dialog is dismissed.
 */
public final class SuccessDialogDismissListener implements DismissCallback {

    public final BillingSuccessDialog dialog;

    public SuccessDialogDismissListener(BillingSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        Activity activity = dialog.getActivity();
        // A dialog no longer attached to an activity returns null here, and then nothing is
        // finished.
        if (activity != null) {
            activity.finish();
        }
    }
}
