/*
 * Hides the remove tool's discardDialog and reports the choice under from=remove. Cancel only logs
 * discard_button_cancel. Confirm navigates up, adds a "remove" edit record with false through
 * BaseEditorFragment, and then logs discard_button_click, in the same order the brush handler
 * uses.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.bitmap.NavigationUtils;

import com.camera.photoeditor.edit.BaseEditorFragment;
import com.camera.photoeditor.edit.ui.paint.PaintEditorFragment;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Discard dialog for the remove tool. Kind 0 cancels and kind 1 confirms. owner must be a
 * PaintEditorFragment.
 */
public final class PaintRemoveListener implements View.OnClickListener {
   // 0 and 1 select the two behaviours; any other value throws
   public final int kind;
   public final Object owner;

   public PaintRemoveListener(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Dialog dialog;
      FlurryEventRecordStatus recordStatus;
      switch(this.kind) {
      case 0:
         dialog = ((PaintEditorFragment)this.owner).discardDialog;
         if(dialog != null) {
            dialog.hide();
         }

         // The cast fails first for an owner that is not a PaintEditorFragment. requireNonNull
         // then throws only for a null owner, and its return value is discarded.
         Objects.requireNonNull((PaintEditorFragment)this.owner);
         Map cancelParams = Collections.singletonMap("from", "remove");
         Intrinsics.checkNotNullExpressionValue(cancelParams, "java.util.Collections.si\u2026(pair.first, pair.second)");
         Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("discard_button_cancel", cancelParams), "FlurryAgent.logEvent(name, params)");
         recordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
         break;
      case 1:
         dialog = ((PaintEditorFragment)this.owner).discardDialog;
         if(dialog != null) {
            dialog.hide();
         }

         NavigationUtils.navigateUp2((PaintEditorFragment)this.owner);
         BaseEditorFragment editor = (PaintEditorFragment)this.owner;
         Objects.requireNonNull(editor);
         // Only the confirm path calls addEditRecord; cancel adds no record.
         editor.addEditRecord("remove", false);
         Objects.requireNonNull((PaintEditorFragment)this.owner);
         Map clickParams = Collections.singletonMap("from", "remove");
         Intrinsics.checkNotNullExpressionValue(clickParams, "java.util.Collections.si\u2026(pair.first, pair.second)");
         // If logEvent returns null, the check throws after navigation and the edit record have
         // already happened.
         Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("discard_button_click", clickParams), "FlurryAgent.logEvent(name, params)");
         recordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
         break;
      default:
         throw null;
      }

   }
}
