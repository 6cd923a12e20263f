/*
 * Callbacks for a blur view being shown, hidden or dismissed.
 */
package app.blur.view;

public interface BlurViewListener {
    void onDismiss();

    void onHide();

    void onShow();
}
