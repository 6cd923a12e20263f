/*
 * Two no-argument callbacks, onDismiss and onConfirm, for an implementer to receive.
 */
package app.edit.frame;

public interface FrameStateListener {
   void onDismiss();

   void onConfirm();
}
