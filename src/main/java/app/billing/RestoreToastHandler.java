/*
 * Turns a restore PurchaseResult into a short toast on the application context and returns Unit.
 */
package app.billing;

import android.widget.Toast;

import com.camera.photoeditor.PhotoApplication;

import photo.collage.cn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RestoreToastHandler extends Lambda<Unit> implements Function1<BillingRepository.PurchaseResult, Unit> {
  public static final RestoreToastHandler INSTANCE = new RestoreToastHandler();

  public RestoreToastHandler() {
    // Kotlin lambda arity 1.
    super(1);
  }

  @Override public Unit invoke(BillingRepository.PurchaseResult result) {
    // A null result throws here, before the switch is reached.
    if (result == null) Intrinsics.checkNotNullParameter(null, "it");
    // Ordinals 0, 1 and 2 show the success, no-sku and internal-error messages. Any other ordinal
    // shows nothing. Reordering the enum's constants changes which toast appears.
    switch (result.ordinal()) {
      case 0:
        Toast.makeText(PhotoApplication.getInstance(), R.string.subscribe_restore_success, Toast.LENGTH_SHORT)
            .show();
        break;
      case 1:
        Toast.makeText(PhotoApplication.getInstance(), R.string.subscribe_restore_no_sku, Toast.LENGTH_SHORT)
            .show();
        break;
      case 2:
        Toast.makeText(PhotoApplication.getInstance(), R.string.subscribe_restore_inter_error,
            Toast.LENGTH_SHORT)
            .show();
        break;
    }
    return Unit.INSTANCE;
  }
}
