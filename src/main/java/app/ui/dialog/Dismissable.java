/*
 * Single-method contract for anything that can be dismissed, taking no arguments and returning
 * nothing.
 */
package app.ui.dialog;

public interface Dismissable {

    void dismiss();
}
