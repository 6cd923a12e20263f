/*
 * Dialog click listener that runs an optional confirm action for whichever button is clicked; the
 * message and button text given to the constructor are not kept.
 */
package app.bitmap;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final Function0 onConfirm;

    public ConfirmClickListener(String message, String buttonText, Function0 onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Function0 function0 = this.onConfirm;
        // A null action turns the click into a no-op.
        if (function0 != null) {
            Unit unit = (Unit) function0.invoke();
        }
    }
}
