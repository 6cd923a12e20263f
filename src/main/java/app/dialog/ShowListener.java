/*
 * On show, only checks that the owning tooltip dialog reference is non-null and throws
 * NullPointerException otherwise.
 */
package app.dialog;

import android.content.DialogInterface;

import java.util.Objects;

public final class ShowListener implements DialogInterface.OnShowListener {

    public final TooltipDialog owner;

    public ShowListener(TooltipDialog tooltipDialog) {
        this.owner = tooltipDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Objects.requireNonNull(this.owner);
    }
}
