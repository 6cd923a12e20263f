/*
 * Handles touch events on the home editor's comparison view. Kind 0 runs only while thirdImage is
 * enabled: it shows the first entry of the view model's bitmap list in fourthImage with the
 * showImageBitmap matrix and logs a compare click event. Kind 1 puts the view model's current
 * bitmap back in fourthImage with the image loader's output matrix.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.Collections;
import java.util.Map;

import app.databinding.HomeEditorBinding;
import app.loading.morph.ImageMatrixController;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CompareTouchLambda extends Lambda implements Function1 {
  public final Object fragment;
  public final int kind;

  @Override
  public final Object invoke(Object value) {
    HomeEditorFragment homeFragment;
    switch (this.kind) {
      case 0:
      // The MotionEvent is only null-checked, and its action and coordinates are never read.
      Intrinsics.checkParameterIsNotNull((MotionEvent)value, "it");
      ImageView undoView = ((HomeEditorBinding)((HomeEditorFragment)this.fragment).getBinding()).thirdImage;
      Intrinsics.checkExpressionValueIsNotNull(undoView, "mBinding.homeUndo");
      // While thirdImage is disabled, nothing changes and nothing is logged.
      if (undoView.isEnabled()) {
         ((HomeEditorBinding)((HomeEditorFragment)this.fragment).getBinding()).fourthImage.setImageBitmap(((HomeEditorFragment)this.fragment).getActivityViewModel().getBitmapInfos().get(0).getBitmap());
         // The bitmap above comes from index 0 of getBitmapInfos, so an empty list makes get throw
         // before any view changes.
         ImageView compareView = ((HomeEditorBinding)((HomeEditorFragment)this.fragment).getBinding()).fourthImage;
         Intrinsics.checkExpressionValueIsNotNull(compareView, "mBinding.showImg");
         compareView.setImageMatrix((Matrix)((HomeEditorFragment)this.fragment).showImageBitmap.getValue());
         Map params = Collections.singletonMap("page", "picedit");
         Intrinsics.checkExpressionValueIsNotNull(params, "java.util.Collections.si…(pair.first, pair.second)");
         // Logs compare_button_click with page=picedit, and the returned status is only checked
         // for null.
         FlurryEventRecordStatus status = FlurryAgent.logEvent("compare_button_click", params);
         Intrinsics.checkExpressionValueIsNotNull(status, "FlurryAgent.logEvent(name, params)");
         status = FlurryEventRecordStatus.kFlurryEventRecorded;
      }

      return Unit.INSTANCE;
      case 1:
      Intrinsics.checkParameterIsNotNull((MotionEvent)value, "it");
      homeFragment = (HomeEditorFragment)this.fragment;
      ImageView showView = ((HomeEditorBinding)homeFragment.getBinding()).fourthImage;
      Object bitmap = homeFragment.getActivityViewModel().getCurrentBitmap().getValue();
      // A missing current bitmap ends in a NullPointerException instead of leaving the view
      // unchanged.
      if (bitmap == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      showView.setImageBitmap((Bitmap)bitmap);
      ImageMatrixController matrixController = homeFragment.imageLoader;
      ImageView imageView = ((HomeEditorBinding)homeFragment.getBinding()).fourthImage;
      Intrinsics.checkExpressionValueIsNotNull(imageView, "mBinding.showImg");
      // Uses the loader's outputMatrix, not the showImageBitmap matrix that kind 0 sets.
      imageView.setImageMatrix(matrixController.outputMatrix);
      return Unit.INSTANCE;
      default:
         // Any other kind throws a NullPointerException.
         throw null;
   }
  }

  public CompareTouchLambda(int kind, Object fragment) {
    super(1);
    this.kind = kind;
    this.fragment = fragment;
  }
}
