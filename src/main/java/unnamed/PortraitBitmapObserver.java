/*
 * Observes bitmap LiveData on the portrait selection fragment. Kind 0 starts processing a new
 * bitmap: it records a start time, marks the view model as processing and ready, and hands the
 * bitmap to the ImageUploader instance with success and failure callbacks bound to the fragment.
 * Kind 1 shows the bitmap in imageOne, and kind 2 shows or hides the textFour label depending on
 * whether a bitmap is present. Each of these kinds accepts null without throwing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.ui.portrait.PortraitSelectFragment;

import java.util.Objects;

import app.databinding.PortraitSelectBinding;
import app.segment.api.ImageUploader;
import app.portrait.FailureCallback;
import app.portrait.PortraitSelectViewModel;
import app.portrait.SuccessCallback;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class PortraitBitmapObserver<T> implements Observer {
  public final int kind;
  public final Object fragment;

  @Override
  public final void onChanged(Object value) {
    TextView personView;
    Bitmap bitmap;
    switch (this.kind) {
      case 0:
         bitmap = (Bitmap) value;
         PortraitSelectFragment selectFragment = (PortraitSelectFragment) this.fragment;
         int companion = PortraitSelectFragment.STATE_IDLE;
         Objects.requireNonNull(selectFragment);
         // A null bitmap is ignored, so clearing the LiveData never starts an upload.
         if (bitmap != null) {
            // startTime is stamped in milliseconds just before the upload begins.
            selectFragment.startTime = System.currentTimeMillis();
            PortraitSelectViewModel viewModel = selectFragment.viewModel;
            // Reading viewModel before it is assigned throws UninitializedPropertyAccessException
            // here.
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            viewModel.setProcessing(true);
            viewModel.isReady().setValue(Boolean.TRUE);
            Lazy instanceLazy = ImageUploader.instanceLazy;
            // Fresh success and failure callbacks are created for each bitmap, and each holds this
            // fragment.
            ImageUploader.getInstance().upload(bitmap, new SuccessCallback(selectFragment), new FailureCallback(selectFragment));
         }

         return;
      case 1:
         bitmap = (Bitmap) value;
         // A null value keeps the previous image instead of clearing it.
         if (bitmap != null) {
            ((PortraitSelectBinding) ((PortraitSelectFragment) this.fragment).getBinding()).imageOne.setImageBitmap(bitmap);
         }

         return;
      case 2:
         // The label shows only while a bitmap is present.
         if ((Bitmap) value == null) {
            personView = ((PortraitSelectBinding) ((PortraitSelectFragment) this.fragment).getBinding()).textFour;
            Intrinsics.checkExpressionValueIsNotNull(personView, "mBinding.tvPerson");
            personView.setVisibility(View.GONE);
         } else {
            personView = ((PortraitSelectBinding) ((PortraitSelectFragment) this.fragment).getBinding()).textFour;
            Intrinsics.checkExpressionValueIsNotNull(personView, "mBinding.tvPerson");
            personView.setVisibility(View.VISIBLE);
         }

         return;
      default:
         // Any other kind throws a NullPointerException.
         throw null;
   }
  }

  public PortraitBitmapObserver(int kind, Object fragment) {
    this.kind = kind;
    this.fragment = fragment;
  }
}
