/*
 * On a SUCCESS result, derives a Month/Year label from the period text, builds parameter pairs
 * with a fixed "RemoveAd" entrance and dismisses successDialog. On INTERNAL_ERROR it shows a
 * failure toast on the dialog's activity, and any other result does nothing. Unlike the page
 * callbacks, it compares named constants rather than ordinals and reports to no boolean callback.
 */
package billing.popup;

import android.widget.Toast;

import com.camera.photoeditor.billing.view.BillingRemoveAdDialog;

import java.util.Locale;

import app.billing.BillingRepository.PurchaseResult;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import photo.collage.cn.R;

/**
 * Handles the remove-ad purchase result: builds the event parameters and dismisses the dialog
 * on success, shows an error toast on an internal error.
 */
public final class BillingRemoveAdCallback extends Lambda implements Function1 {

    public final BillingRemoveAdDialog dialog;
    public final String period;
    /**
     * Dismissed on success; it is kept separately from dialog, which only supplies the activity
     * for the toast.
     */
    public final BillingRemoveAdDialog successDialog;

    public BillingRemoveAdCallback(BillingRemoveAdDialog dialog, String period, BillingRemoveAdDialog successDialog) {
        super(1);
        this.dialog = dialog;
        this.period = period;
        this.successDialog = successDialog;
    }


    @Override
    public Object invoke(Object o) {
        PurchaseResult it = (PurchaseResult) o;
        // This local shadows the field, so the field is read as this.period throughout.
        String period;
        if (it == PurchaseResult.SUCCESS) {
            // Case-sensitive; "month" is tested first, and the fallback is the text after the last
            // dot, so "ad.forever" gives "forever".
            if (kotlin.text.StringsKt.contains(this.period, "month", false)) {
                period = "Month";
            } else if (kotlin.text.StringsKt.contains(this.period, "year", false)) {
                period = "Year";
            } else {
                period = kotlin.text.StringsKt.substringAfterLast(this.period, ".", this.period);
            }

            kotlin.collections.MapsKt.mapOf(
                    new Pair<>("Type", period),
                    new Pair<>(period.toLowerCase(Locale.getDefault()) + "_entrance", "RemoveAd")
            );
            successDialog.dismiss();
        } else if (it == PurchaseResult.INTERNAL_ERROR) {
            Toast.makeText(dialog.getActivity(), R.string.subscribe_purchase_failed, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
