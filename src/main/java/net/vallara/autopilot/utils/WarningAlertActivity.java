/*
 * Shows a warning dialog whose message comes from the launching intent's "warning_message" extra,
 * with one OK button; touching outside does not close it, and dismissal finishes the activity
 * through the base class.
 */
package net.vallara.autopilot.utils;

import androidx.appcompat.app.AlertDialog;

public class WarningAlertActivity extends AlertActivity {

    public static final int DEFAULT_CODE = 0;
    @Override
    public AlertDialog createDialog() {
        String warningMessage = getIntent().getStringExtra("warning_message");
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(warningMessage)
                .setTitle("Autopilot Warning")
                .setNegativeButton("OK", null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return  dialog;
    }
}
