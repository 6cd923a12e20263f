/*
 * On dismiss, only checks that the owning tooltip dialog reference is non-null and throws
 * NullPointerException otherwise.
 */
package app.dialog;

import android.content.DialogInterface;

import java.util.Objects;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final TooltipDialog owner;

    public DismissListener(TooltipDialog tooltipDialog) {
        this.owner = tooltipDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Objects.requireNonNull(this.owner);
    }
}
