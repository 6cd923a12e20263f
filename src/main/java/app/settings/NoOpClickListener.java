/*
 * Shared dialog listener whose clicks do nothing; the single instance can be reused for every
 * dialog.
 */
package app.settings;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
