/*
 * Base activity that shows one dialog, built by the subclass's createDialog(), over the lock
 * screen while waking the screen and keeping it on. It finishes itself when the dialog is
 * dismissed. onResume creates and shows the dialog only on the first resume, and onStop dismisses
 * it when the activity is finishing.
 */
package net.vallara.autopilot.utils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public abstract class AlertActivity extends AppCompatActivity implements DialogInterface.OnDismissListener{

    /**
     * Set before creating the dialog, so later resumes never build a second one.
     */
    public boolean dialogShown = false;
    public AlertDialog dialog;

    public abstract AlertDialog createDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!dialogShown) {
            dialogShown = true;
            dialog = createDialog();
            if (dialog != null) {
                dialog.show();
                // AlertDialog creates its buttons during show(), so these calls must come after
                // it.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                dialog.setOnDismissListener(this);
            }
        }
    }

    @Override
    public void onStop() {
        // Dismisses the dialog as the activity goes away, so its window is not left attached to a
        // finished activity.
        if (isFinishing() && dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }
}
