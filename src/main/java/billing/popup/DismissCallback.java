package billing.popup;

/**
 * Callback invoked when a dialog is dismissed.
 */
public interface DismissCallback {
    /**
     * Runs after a dismissal. SuccessDialogDismissListener finishes the host activity here.
     */
    void onDismiss();
}
