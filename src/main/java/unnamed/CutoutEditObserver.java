/*
 * Observes Boolean LiveData on the cutout edit fragment and mirrors each change in its UI, with
 * kind choosing which state is handled. Kind 0 clears the show-original event when true. Kind 1
 * shows, or dismisses, a loading dialog that is created on first use. Kind 2 switches between the
 * drawing controls and the scan view, and on finish it returns to repair mode. Kind 3 shows or
 * dismisses the progress popup anchored to the seek bar.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;

import billing.popup.BillingFreePopup;
import app.databinding.CutoutEditBinding;
import app.cutout.CancelRunnable;
import app.cutout.CutoutEditViewModel;
import app.cutout.CutoutMode;
import app.cutout.ScanStartRunnable;
import app.loading.RotateLoadingDialog;
import kotlin.jvm.internal.Intrinsics;
import photo.collage.cn.R;

/**
 * The Observer is raw, so each value is cast to Boolean at runtime, and a non-Boolean value throws
 * ClassCastException.
 */
public final class CutoutEditObserver<T> implements Observer {
  public final Object fragment;
  public final int kind;

  @Override
  public final void onChanged(Object value) {
    CutoutEditFragment cutoutFragment;
    Boolean showLoading;
    switch (this.kind) {
      case 0:
         showLoading = (Boolean) value;
         // The if below unboxes the value, so a null value is rejected here first.
         Intrinsics.checkExpressionValueIsNotNull(showLoading, "it");
         // Only true resets show-original to false, and false leaves it untouched.
         if (showLoading) {
            ((CutoutEditFragment) this.fragment).getViewModel().getShowOriginalEvent().setValue(Boolean.FALSE);
         }

         return;
      case 1:
         showLoading = (Boolean) value;
         Intrinsics.checkExpressionValueIsNotNull(showLoading, "showLoading");
         if (showLoading) {
            cutoutFragment = (CutoutEditFragment) this.fragment;
            // The dialog is created on the first true value and reused for later ones.
            if (cutoutFragment.networkDialogState == null) {
               Context context = ((CutoutEditFragment) this.fragment).getContext();
               // Without a context this throws instead of creating the dialog.
               if (context == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
               cutoutFragment.networkDialogState = new RotateLoadingDialog(context);
            }

            // Once the dialog is shown, lastTouchTime is stamped with the current time in
            // milliseconds.
            Dialog dialog = ((CutoutEditFragment) this.fragment).networkDialogState;
            if (dialog != null) {
               dialog.show();
            }

            ((CutoutEditFragment) this.fragment).lastTouchTime = System.currentTimeMillis();
         } else {
            // False dismisses the dialog but keeps the instance in networkDialogState, so the next
            // true value reuses it.
            RotateLoadingDialog loadingDialog = ((CutoutEditFragment) this.fragment).networkDialogState;
            if (loadingDialog != null) {
               loadingDialog.dismiss();
            }
         }

         return;
      case 2:
         showLoading = (Boolean) value;
         Intrinsics.checkExpressionValueIsNotNull(showLoading, "it");
         // Kind 2: during a scan, drawing is disabled and the controls are hidden in favour of the
         // scan line and progress group.
         if (showLoading) {
            View doodleView = ((CutoutEditBinding) ((CutoutEditFragment) this.fragment).getBinding()).doodleView;
            Intrinsics.checkExpressionValueIsNotNull(doodleView, "mBinding.doodleView");
            doodleView.setEnabled(false);
            View actionGroup = ((CutoutEditBinding) ((CutoutEditFragment) this.fragment).getBinding()).groupControls;
            Intrinsics.checkExpressionValueIsNotNull(actionGroup, "mBinding.actionGroup");
            actionGroup.setVisibility(View.GONE);
            ImageView scanImage = ((CutoutEditBinding) ((CutoutEditFragment) this.fragment).getBinding()).scanLine;
            Intrinsics.checkExpressionValueIsNotNull(scanImage, "mBinding.scanImage");
            scanImage.setVisibility(View.VISIBLE);
            ViewGroup progressGroup = ((CutoutEditBinding) ((CutoutEditFragment) this.fragment).getBinding()).toolLayout;
            Intrinsics.checkExpressionValueIsNotNull(progressGroup, "mBinding.groupCutoutProgress");
            progressGroup.setVisibility(View.VISIBLE);
            // ScanStartRunnable is posted to imgCenter's message queue, so it runs after this
            // onChanged returns rather than inline.
            cutoutFragment = (CutoutEditFragment) this.fragment;
            ((CutoutEditBinding) cutoutFragment.getBinding()).imgCenter.post(new ScanStartRunnable(cutoutFragment));
         } else {
            // On false the steps run in reverse: drawing is re-enabled, the controls return, and
            // the scan line and progress group are hidden.
            View doodleView = ((CutoutEditBinding) ((CutoutEditFragment) this.fragment).getBinding()).doodleView;
            Intrinsics.checkExpressionValueIsNotNull(doodleView, "mBinding.doodleView");
            doodleView.setEnabled(true);
            View actionGroup = ((CutoutEditBinding) ((CutoutEditFragment) this.fragment).getBinding()).groupControls;
            Intrinsics.checkExpressionValueIsNotNull(actionGroup, "mBinding.actionGroup");
            actionGroup.setVisibility(View.VISIBLE);
            ImageView scanImage = ((CutoutEditBinding) ((CutoutEditFragment) this.fragment).getBinding()).scanLine;
            Intrinsics.checkExpressionValueIsNotNull(scanImage, "mBinding.scanImage");
            scanImage.setVisibility(View.GONE);
            ViewGroup progressGroup = ((CutoutEditBinding) ((CutoutEditFragment) this.fragment).getBinding()).toolLayout;
            Intrinsics.checkExpressionValueIsNotNull(progressGroup, "mBinding.groupCutoutProgress");
            progressGroup.setVisibility(View.GONE);
            cutoutFragment = (CutoutEditFragment) this.fragment;
            ((CutoutEditBinding) cutoutFragment.getBinding()).imgCenter.post(new CancelRunnable(cutoutFragment));
            // The mode LiveData and the saved cutout_mode entry are both written here, before the
            // queued CancelRunnable can run.
            CutoutEditViewModel viewModel = ((CutoutEditFragment) this.fragment).getViewModel();
            viewModel.getModeLiveData().setValue(CutoutMode.REPAIR);
            viewModel.getSavedState().set("cutout_mode", "brush");
         }

         return;
      case 3:
         showLoading = (Boolean) value;
         Intrinsics.checkExpressionValueIsNotNull(showLoading, "it");
         if (showLoading) {
            // The isShowing check stops repeated true values from showing the popup twice.
            if (!((CutoutEditFragment) this.fragment).getProgressDialog().isShowing()) {
               BillingFreePopup popup = ((CutoutEditFragment) this.fragment).getProgressDialog();
               CustomSeekBar seekBar = ((CutoutEditBinding) ((CutoutEditFragment) this.fragment).getBinding()).seekBar;
               Intrinsics.checkExpressionValueIsNotNull(seekBar, "mBinding.seekBar");
               // Anchors the popup to the seek bar, with the access_all_features string as its
               // text.
               popup.showAnchored(seekBar, R.string.access_all_features);
            }
         } else {
            ((CutoutEditFragment) this.fragment).getProgressDialog().dismiss();
         }

         return;
      default:
         // Any other kind throws a NullPointerException.
         throw null;
    }
  }

  public CutoutEditObserver(int kind, Object fragment) {
    this.kind = kind;
    this.fragment = fragment;
  }
}
