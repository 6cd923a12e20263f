/*
 * Handles the two buttons of an InspirationEditorFragment's bottom sheet, held as owner. Both
 * kinds hide bottomSheetDialog when it is set, and kind 1 then calls exitEditor. Hiding comes
 * first, so the sheet is already hidden when exitEditor runs.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment;

public final class InspirationDialogClickListener implements View.OnClickListener {
   // 0 and 1 select the two behaviours; any other value throws
   public final int kind;
   public final Object owner;

   public InspirationDialogClickListener(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Dialog dialog;
      switch(this.kind) {
      case 0:
         dialog = ((InspirationEditorFragment)this.owner).bottomSheetDialog;
         if(dialog != null) {
            dialog.hide();
         }
         break;
      case 1:
         dialog = ((InspirationEditorFragment)this.owner).bottomSheetDialog;
         if(dialog != null) {
            dialog.hide();
         }

         ((InspirationEditorFragment)this.owner).exitEditor();
         break;
      default:
         throw null;
      }

   }
}
