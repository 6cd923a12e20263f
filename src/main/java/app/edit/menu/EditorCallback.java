/*
 * Two no-argument hooks, one for showing and one for hiding.
 */
package app.edit.menu;

public interface EditorCallback {
    void onShow();
    void onHide();
}
