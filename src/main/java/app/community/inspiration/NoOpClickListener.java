/*
 * Dialog button listener with an empty click body. Its single shared INSTANCE holds no state and
 * can be reused.
 */
package app.community.inspiration;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
