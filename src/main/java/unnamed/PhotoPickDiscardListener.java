/*
 * Reports the photo-pick discard choice under from=collage_album and hides the dialog obtained
 * from getDiscardDialog. Cancel hides first and then logs discard_button_cancel. Confirm logs
 * discard_button_click first, then hides the dialog and calls finishActivity on the fragment
 * instead of navigating up. Each case returns directly rather than breaking out of the switch.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.camera.photoeditor.ui.main.PhotoPickFragment;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Buttons of the photo-pick discard dialog. Kind 0 cancels and kind 1 confirms. owner must be a
 * PhotoPickFragment.
 */
public final class PhotoPickDiscardListener implements View.OnClickListener {
   // 0 and 1 select the two behaviours; any other value throws
   public final int kind;
   public final Object owner;

   public PhotoPickDiscardListener(int kind, Object owner) {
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
         // The dialog comes through a getter rather than a field. A null result skips the hide,
         // but the event is still logged.
         dialog = ((PhotoPickFragment)this.owner).getDiscardDialog();
         if(dialog != null) {
            dialog.hide();
         }

         params = Collections.singletonMap("from", "collage_album");
         Intrinsics.checkNotNullExpressionValue(params, "java.util.Collections.si\u2026(pair.first, pair.second)");
         Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("discard_button_cancel", params), "FlurryAgent.logEvent(name, params)");
         recordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
         return;
      case 1:
         params = Collections.singletonMap("from", "collage_album");
         Intrinsics.checkNotNullExpressionValue(params, "java.util.Collections.si\u2026(pair.first, pair.second)");
         // If logEvent returned null, this check would throw before the dialog is hidden or the
         // activity is finished.
         Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("discard_button_click", params), "FlurryAgent.logEvent(name, params)");
         recordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
         dialog = ((PhotoPickFragment)this.owner).getDiscardDialog();
         if(dialog != null) {
            dialog.hide();
         }

         ((PhotoPickFragment)this.owner).finishActivity();
         return;
      default:
         throw null;
      }
   }
}
