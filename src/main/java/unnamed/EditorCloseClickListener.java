/*
 * Click handlers for an editor's close dialog. Kind 0 only hides editDialog. Kind 1 hides it and
 * then leaves the editor: it navigates up when the edit came from "photo" and finishes the host
 * activity otherwise.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.camera.photoeditor.edit.BaseEditorFragment;

import app.bitmap.NavigationUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EditorCloseClickListener implements View.OnClickListener {
  public final Object fragment;
  public final int kind;

  @Override
  public final void onClick(View view) {
    BaseEditorFragment editorFragment;
    switch (this.kind) {
      case 1:
      Dialog dialog = ((BaseEditorFragment)this.fragment).editDialog;
      if (dialog != null) {
         dialog.hide();
      }

      editorFragment = (BaseEditorFragment)this.fragment;
      // Intrinsics.areEqual is null-safe, so a null edit source takes the finish branch.
      if (Intrinsics.areEqual(editorFragment.getActivityViewModel().getEditFrom(), "photo")) {
         NavigationUtils.navigateUp2(editorFragment);
      } else {
         // requireActivity throws IllegalStateException if the fragment is not attached.
         editorFragment.requireActivity().finish();
      }

      return;
      case 0:
      Dialog closeDialog = ((BaseEditorFragment)this.fragment).editDialog;
      if (closeDialog != null) {
         closeDialog.hide();
      }

      return;
      default:
         // Any other kind throws a NullPointerException.
         throw null;
   }
  }

  public EditorCloseClickListener(int kind, Object fragment) {
    this.kind = kind;
    this.fragment = fragment;
  }
}
