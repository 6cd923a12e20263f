/*
 * Passes a dialog button press to an action handler, together with the alert name and extras fixed
 * at construction; which button was pressed is ignored.
 */
package app.alert.load;

import android.content.DialogInterface;
import android.os.Bundle;

// Buttons onClickListener
public class AlertClickListener implements DialogInterface.OnClickListener {
    public final AlertActionHandler handler;
    public final String alertName;
    public final Bundle extras;

    public AlertClickListener(AlertActionHandler handler, String alertName, Bundle extras) {
        this.handler = handler;
        this.alertName = alertName;
        this.extras = extras;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.handleAction(alertName, extras);
    }
}
