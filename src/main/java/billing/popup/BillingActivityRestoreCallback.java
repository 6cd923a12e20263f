/*
 * Turns a restore result into one of three short toasts on the activity's base context, chosen by
 * the result's enum position 0, 1 or 2. Any other position shows nothing. The callback always
 * returns Unit and has no other effect.
 */
package billing.popup;

import android.widget.Toast;

import com.camera.photoeditor.billing.view.BillingActivity;

import app.billing.BillingRepository.PurchaseResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import photo.collage.cn.R;

/**
 * show toast according to restore result.
 */
public final class BillingActivityRestoreCallback extends Lambda implements Function1 {

    /**
     * Held only to reach its base context for the toasts.
     */
    public final BillingActivity activity;

    public BillingActivityRestoreCallback(BillingActivity activity) {
        super(1);
        this.activity = activity;

    }

    @Override
    public Object invoke(Object o) {
        PurchaseResult it = (PurchaseResult) o;
        // Positions above 2 match no case and fall through the switch silently, so no toast is
        // shown.
        switch (it.ordinal()) {
            case 0:
                Toast.makeText(activity.getBaseContext(), R.string.subscribe_restore_success, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity.getBaseContext(), R.string.subscribe_restore_no_sku, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity.getBaseContext(), R.string.subscribe_restore_inter_error, Toast.LENGTH_SHORT).show();
                break;
        }
        return Unit.INSTANCE;
    }
}
