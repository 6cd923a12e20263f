/*
 * Closes the editBottomDialog of the TemplateDetailEditorFragment held as owner, from either of
 * two buttons; kind 1 then calls navigateBack. This handler calls dismiss() rather than hide(),
 * unlike the other dialog handlers here.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment;

public final class TemplateDetailDismissListener implements View.OnClickListener {
   // 0 and 1 select the two behaviours; any other value throws
   public final int kind;
   public final Object owner;

   public TemplateDetailDismissListener(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Dialog dialog;
      switch(this.kind) {
      case 0:
         dialog = ((TemplateDetailEditorFragment)this.owner).editBottomDialog;
         if(dialog != null) {
            dialog.dismiss();
         }
         break;
      case 1:
         dialog = ((TemplateDetailEditorFragment)this.owner).editBottomDialog;
         if(dialog != null) {
            dialog.dismiss();
         }

         ((TemplateDetailEditorFragment)this.owner).navigateBack();
         break;
      default:
         throw null;
      }

   }
}
