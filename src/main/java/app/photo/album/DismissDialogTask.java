/*
 * Dismisses a held tooltip dialog with its animation when run, and does nothing if the holder or
 * its dialog is null or the dialog is no longer showing.
 */
package app.photo.album;

import android.app.Dialog;

import app.dialog.TooltipDialog;

public final class DismissDialogTask implements Runnable {
    public final TooltipDialog dialogHolder;

    public DismissDialogTask(TooltipDialog dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void run() {
        TooltipDialog holder = this.dialogHolder;
        if (holder != null) {
            Dialog dialog = holder.getDialog();
            // A dialog that is already closed is left alone rather than dismissed again.
            if (dialog != null && dialog.isShowing()) {
                holder.dismissWithAnimation();
            }
        }
    }
}
