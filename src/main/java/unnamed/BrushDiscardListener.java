/*
 * Handles the two buttons of the brush editor's discard dialog; owner must be a
 * BrushEditorFragment. Both kinds first hide discardDialog if it is set. Kind 0 only logs a
 * discard_button_cancel event with from=brush. Kind 1 navigates up, adds a "brush" edit record
 * with false, and then logs discard_button_click with the same parameter.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.bitmap.NavigationUtils;

import com.camera.photoeditor.edit.BaseEditorFragment;
import com.camera.photoeditor.edit.ui.brush.BrushEditorFragment;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BrushDiscardListener implements View.OnClickListener {
   // 0 and 1 select the two behaviours; any other value throws
   public final int kind;
   public final Object owner;

   public BrushDiscardListener(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Dialog dialog;
      FlurryEventRecordStatus recordStatus;
      switch(this.kind) {
      case 0:
         dialog = ((BrushEditorFragment)this.owner).discardDialog;
         if(dialog != null) {
            // hide() does not clear the discardDialog field, and nothing here clears it.
            dialog.hide();
         }

         Objects.requireNonNull((BrushEditorFragment)this.owner);
         Map cancelParams = Collections.singletonMap("from", "brush");
         Intrinsics.checkNotNullExpressionValue(cancelParams, "java.util.Collections.si\u2026(pair.first, pair.second)");
         // checkNotNullExpressionValue throws if FlurryAgent.logEvent returns null, so the call
         // must yield a status.
         Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("discard_button_cancel", cancelParams), "FlurryAgent.logEvent(name, params)");
         recordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
         break;
      case 1:
         dialog = ((BrushEditorFragment)this.owner).discardDialog;
         if(dialog != null) {
            dialog.hide();
         }

         // Navigation comes before the edit record and the event, so a failure in either of those
         // happens after the fragment has already asked to leave.
         NavigationUtils.navigateUp2((BrushEditorFragment)this.owner);
         BaseEditorFragment editor = (BrushEditorFragment)this.owner;
         Objects.requireNonNull(editor);
         editor.addEditRecord("brush", false);
         Objects.requireNonNull((BrushEditorFragment)this.owner);
         Map clickParams = Collections.singletonMap("from", "brush");
         Intrinsics.checkNotNullExpressionValue(clickParams, "java.util.Collections.si\u2026(pair.first, pair.second)");
         Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("discard_button_click", clickParams), "FlurryAgent.logEvent(name, params)");
         recordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
         break;
      default:
         throw null;
      }

   }
}
