/*
 * Extends the show and hide hooks with a third hook for dismissal.
 */
package app.edit.menu;

public interface EditorCallbackExtended extends EditorCallback {
    void onDismiss();
}
