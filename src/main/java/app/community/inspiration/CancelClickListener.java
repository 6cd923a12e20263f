/*
 * Stateless dialog button listener whose click does nothing, so one shared instance can serve any
 * dialog that needs it.
 */
package app.community.inspiration;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
