/*
 * Hides the collage preview's discard dialog and logs which button was pressed, both under
 * from=collage_preview. Cancel hides first and then logs discard_button_cancel. Confirm logs
 * discard_button_click first, then hides the dialog and navigates up. Unlike the brush and remove
 * handlers in this package, the confirm path adds no edit record.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.bitmap.NavigationUtils;

import com.camera.photoeditor.ui.collage.CollageDealFragment;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Discard dialog on the collage preview. Kind 0 cancels. Kind 1 confirms and navigates up. owner
 * must be a CollageDealFragment.
 */
public final class CollagePreviewDiscardListener implements View.OnClickListener {
   // 0 and 1 select the two behaviours; any other value throws
   public final int kind;
   public final Object owner;

   public CollagePreviewDiscardListener(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Dialog dialog;
      Map params;
      FlurryEventRecordStatus recordStatus;
      switch(this.kind) {
      case 0:
         // A null discardDialog is skipped, and the event is still logged.
         dialog = ((CollageDealFragment)this.owner).discardDialog;
         if(dialog != null) {
            dialog.hide();
         }

         params = Collections.singletonMap("from", "collage_preview");
         Intrinsics.checkNotNullExpressionValue(params, "java.util.Collections.si\u2026(pair.first, pair.second)");
         // checkNotNullExpressionValue throws a NullPointerException if logEvent returns null.
         Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("discard_button_cancel", params), "FlurryAgent.logEvent(name, params)");
         recordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
         break;
      case 1:
         params = Collections.singletonMap("from", "collage_preview");
         Intrinsics.checkNotNullExpressionValue(params, "java.util.Collections.si\u2026(pair.first, pair.second)");
         // Logging comes before hiding and navigation here. If logEvent returned null, the check
         // would throw, the dialog would stay shown and navigateUp2 would not run.
         Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("discard_button_click", params), "FlurryAgent.logEvent(name, params)");
         recordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
         dialog = ((CollageDealFragment)this.owner).discardDialog;
         if(dialog != null) {
            dialog.hide();
         }

         NavigationUtils.navigateUp2((CollageDealFragment)this.owner);
         break;
      default:
         throw null;
      }

   }
}
