/*
 * Click handlers for the cutout editor's discard dialog. Both kinds hide showOriginalDialog if it
 * exists and log an analytics event tagged from=cutout. Kind 0 only cancels. Kind 1 also navigates
 * up and adds a cutout edit record before it logs.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.camera.photoeditor.edit.BaseEditorFragment;
import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import app.bitmap.NavigationUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CutoutDiscardClickListener implements View.OnClickListener {
  public final Object fragment;
  public final int kind;

  @Override
  public final void onClick(View view) {
    Dialog dialog;
    Map params;
    FlurryEventRecordStatus status;
    switch (this.kind) {
      case 0:
      // The dialog may be null. In that case hiding is skipped, but the event is still logged.
      dialog = ((CutoutEditFragment)this.fragment).showOriginalDialog;
      if (dialog != null) {
         dialog.hide();
      }

      params = Collections.singletonMap("from", "cutout");
      Intrinsics.checkExpressionValueIsNotNull(params, "java.util.Collections.si…(pair.first, pair.second)");
      // Logs discard_button_cancel, while kind 1 logs discard_button_click.
      status = FlurryAgent.logEvent("discard_button_cancel", params);
      Intrinsics.checkExpressionValueIsNotNull(status, "FlurryAgent.logEvent(name, params)");
      status = FlurryEventRecordStatus.kFlurryEventRecorded;
      return;
      case 1:
      dialog = ((CutoutEditFragment)this.fragment).showOriginalDialog;
      if (dialog != null) {
         dialog.hide();
      }

      // Navigation happens first, then the edit record is added on the same fragment with false as
      // its flag.
      NavigationUtils.navigateUp2((CutoutEditFragment)this.fragment);
      BaseEditorFragment editorFragment = (CutoutEditFragment)this.fragment;
      Objects.requireNonNull(editorFragment);
      editorFragment.addEditRecord("cutout", false);
      params = Collections.singletonMap("from", "cutout");
      Intrinsics.checkExpressionValueIsNotNull(params, "java.util.Collections.si…(pair.first, pair.second)");
      status = FlurryAgent.logEvent("discard_button_click", params);
      Intrinsics.checkExpressionValueIsNotNull(status, "FlurryAgent.logEvent(name, params)");
      status = FlurryEventRecordStatus.kFlurryEventRecorded;
      return;
      default:
         // Any other kind throws a NullPointerException.
         throw null;
   }
  }

  public CutoutDiscardClickListener(int kind, Object fragment) {
    this.kind = kind;
    this.fragment = fragment;
  }
}
