package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import androidx.databinding.ViewStubProxy;

import app.cutout.CutoutEditViewModel;
import app.cutout.PortraitPreviewObserver;
import app.databinding.CutoutEditBinding;

import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;

import java.util.Collections;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click callback for the portrait preview. Kind 0 hides the preview and runs detection again, and
 * kind 1 hides it and closes it. owner must be a PortraitPreviewObserver or the cast fails.
 */
public final class CutoutPortraitLambda extends Lambda implements Function1 {
   // 0 and 1 select the two behaviours; any other value throws
   public final int kind;
   public final Object owner;

   public CutoutPortraitLambda(int kind, Object owner) {
      super(1);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object arg) {
      ViewStubProxy previewStub;
      View previewRoot;
      switch(this.kind) {
      case 0:
         // A null view ends in throw null, a NullPointerException, before anything is hidden.
         if((View)arg == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
         } else {
            previewStub = ((CutoutEditBinding)((PortraitPreviewObserver)this.owner).fragment.getBinding()).stubMiddle;
            Intrinsics.checkNotNullExpressionValue(previewStub, "mBinding.stubMiddle");
            previewRoot = previewStub.getRoot();
            Intrinsics.checkNotNullExpressionValue(previewRoot, "mBinding.stubMiddle.root");
            // GONE rather than INVISIBLE, so the hidden preview also stops taking layout space.
            previewRoot.setVisibility(View.GONE);
            CutoutEditFragment fragment = ((PortraitPreviewObserver)this.owner).fragment;
            Bitmap originalBitmap = fragment.originalBitmap;
            // Without an original bitmap, detection is skipped, but the preview stays hidden.
            if(originalBitmap != null) {
               CutoutEditViewModel viewModel = fragment.viewModel;
               // A missing view model throws only after the preview is already hidden.
               if(viewModel == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                  throw null;
               }
               viewModel.detectPortrait(originalBitmap, false);
               Intrinsics.checkNotNullExpressionValue(Collections.singletonMap("from", "alert"), "java.util.Collections.si\u2026(pair.first, pair.second)");
            }

            return Unit.INSTANCE;
         }
      case 1:
         if((View)arg == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
         } else {
            previewStub = ((CutoutEditBinding)((PortraitPreviewObserver)this.owner).fragment.getBinding()).stubMiddle;
            Intrinsics.checkNotNullExpressionValue(previewStub, "mBinding.stubMiddle");
            previewRoot = previewStub.getRoot();
            Intrinsics.checkNotNullExpressionValue(previewRoot, "mBinding.stubMiddle.root");
            previewRoot.setVisibility(View.GONE);
            CutoutEditViewModel viewModel = ((PortraitPreviewObserver)this.owner).fragment.getViewModel();
            Objects.requireNonNull(viewModel);
            Log.d("CutoutEditVM", "portraitPreviewClose: ===>");
            // Closing hides the preview and drops the portrait hint instead of running detection again.
            viewModel.getDetectState().dismissPortraitHint();
            return Unit.INSTANCE;
         }
      default:
         throw null;
      }
   }
}
