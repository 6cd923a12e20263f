/*
 * Button handler for a dialog shown by the CameraHomeFragment held in owner: kind 0 calls
 * exitCamera and kind 1 calls ensurePermissions. The dialog and which arguments are ignored, so
 * the kind alone picks the action.
 */
package unnamed;

import android.content.DialogInterface;

import com.camera.photoeditor.camera.CameraHomeFragment;

public final class CameraHomeDialogClickListener implements DialogInterface.OnClickListener {
   // 0 and 1 select the two behaviours; any other value throws
   public final int kind;
   public final Object owner;

   public CameraHomeDialogClickListener(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.kind) {
      case 0:
         ((CameraHomeFragment)this.owner).exitCamera();
         break;
      case 1:
         ((CameraHomeFragment)this.owner).ensurePermissions();
         break;
      default:
         throw null;
      }

   }
}
