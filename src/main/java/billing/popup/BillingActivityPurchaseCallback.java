/*
 * Maps a purchase result, by its enum position, to a boolean for the caller's callback. Position 0
 * reports true and then derives a Month/Year label and its parameter pairs from the period text.
 * Position 2 reports false and shows a failure toast on the activity's base context, and any other
 * position only reports false. In every branch the callback runs before any toast or label work.
 */
package billing.popup;

import android.widget.Toast;

import com.camera.photoeditor.billing.view.BillingActivity;

import java.util.Locale;

import app.billing.BillingRepository.PurchaseResult;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import photo.collage.cn.R;

/**
 * Passes the purchase result on to the callback, shows an error toast on failure
 * and builds the purchase event parameters on success.
 */
public final class BillingActivityPurchaseCallback extends Lambda implements Function1 {

    public final BillingActivity activity;
    public final Function1<Boolean, Unit> callback;
    /**
     * Text searched for "month" or "year" to derive the plan label, with a fallback to its last
     * dot-separated segment.
     */
    public final String period;

    public BillingActivityPurchaseCallback(BillingActivity activity, Function1<Boolean, Unit> callback, String period) {
        super(1);
        this.activity = activity;
        this.callback = callback;
        this.period = period;
    }

    @Override
    public Object invoke(Object o) {
        PurchaseResult it = (PurchaseResult) o;
        // Branches on the enum's ordinal rather than on named constants, so reordering the enum's
        // constants would change which branch runs.
        switch (it.ordinal()) {
            case 0:
                callback.invoke(Boolean.TRUE);
                String type;
                // Matching is case-sensitive and checks "month" before "year". A period with
                // neither falls back to the text after its last dot, or to the whole string if it
                // has no dot, so "pro.weekly" gives "weekly".
                if (kotlin.text.StringsKt.contains(period, "month", false)) {
                    type = "Month";
                } else if (kotlin.text.StringsKt.contains(period, "year", false)) {
                    type = "Year";
                } else {
                    type = kotlin.text.StringsKt.substringAfterLast(period, ".", period);
                }
                kotlin.collections.MapsKt.mapOf(
                        new Pair<>("Type", type),
                        new Pair<>(type.toLowerCase(Locale.getDefault()) + "_entrance", activity.getBillingViewModel().entrance)
                );
                break;
            case 2:
                callback.invoke(Boolean.FALSE);
                Toast.makeText(activity.getBaseContext(), R.string.subscribe_purchase_failed, Toast.LENGTH_SHORT).show();
                break;
            default:
                callback.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
