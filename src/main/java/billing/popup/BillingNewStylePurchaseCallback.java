/*
 * Turns a purchase result from the new-style billing page into a boolean for the caller, using the
 * result's enum position. Position 0 reports true, shows the success dialog when the binding's
 * highlight flag is true, derives a Month/Year label with its parameter pairs and tracks three
 * success events. Position 2 reports false and shows a failure toast on the page's context. Other
 * positions only report false. Each branch invokes the callback before any UI or tracking work.
 */
package billing.popup;

import android.widget.Toast;

import com.camera.photoeditor.billing.view.BillingNewStylePage;
import com.camera.photoeditor.billing.view.BillingSuccessDialog;

import java.util.HashMap;
import java.util.Locale;

import app.billing.binding.BillingItem;
import app.billing.BillingRepository.PurchaseResult;
import app.databinding.BillingPageBinding;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import photo.collage.cn.R;

/**
 * Handles the purchase result of the new-style billing page: passes it on to the callback,
 * shows the success dialog or an error toast and logs the purchase events.
 */
public final class BillingNewStylePurchaseCallback extends Lambda implements Function1 {

    public final BillingNewStylePage page;
    public final Function1<Boolean, Unit> callback;
    /**
     * Text searched for "month" or "year" to derive the plan label.
     */
    public final String period;

    public BillingNewStylePurchaseCallback(BillingNewStylePage page, Function1<Boolean, Unit> callback, String period) {
        super(1);
        this.page = page;
        this.callback = callback;
        this.period = period;
    }

    @Override
    public Object invoke(Object o) {
        PurchaseResult it = (PurchaseResult) o;
        // Branches on ordinal, so the meaning of 0 and 2 depends on the declaration order of the
        // enum constants.
        switch (it.ordinal()) {
            case 0:
                callback.invoke(Boolean.TRUE);

                BillingNewStylePage p = this.page;
                // areEqual against Boolean.TRUE treats a null flag as false, so the dialog shows
                // only when the flag is explicitly true.
                if (Intrinsics.areEqual(((BillingPageBinding) p.getBinding()).mHighlighted, Boolean.TRUE)) {
                    // The dialog is attached through the page's child fragment manager with an
                    // empty tag.
                    new BillingSuccessDialog().show(p.getChildFragmentManager(), "");
                    if (p.getViewModel().getSkuPrices() != null) {
                        HashMap<String, String> extraParams = p.getViewModel().getSkuPrices();
                    }
                }

                p = this.page;
                String period = this.period;
                String type1;
                // The search is case-sensitive and "month" wins over "year". Otherwise the text
                // after the last dot is used, so "sub.lifetime" gives "lifetime", and text without
                // a dot is used whole.
                if (kotlin.text.StringsKt.contains(period, "month", false)) {
                    type1 = "Month";
                } else if (kotlin.text.StringsKt.contains(period, "year", false)) {
                    type1 = "Year";
                } else {
                    type1 = kotlin.text.StringsKt.substringAfterLast(period, ".", period);
                }
                // "Firststyle" is "new" when the view model reports a first open of the billing
                // page, and "old" otherwise.
                String firstStyle = p.getViewModel().isFirstOpenBillingPage() ? "new" : "old";
                kotlin.collections.MapsKt.mutableMapOf(
                        new Pair<>("Type", type1),
                        new Pair<>(type1.toLowerCase(Locale.getDefault()) + "_entrance", p.getViewModel().entrance),
                        new Pair<>("Firststyle", firstStyle)
                );
                kotlin.text.StringsKt.contains(p.getViewModel().entrance, "glitch", true);
                java.util.Map eventParams = kotlin.collections.MapsKt.emptyMap();
                // Every success sends these same three event names, each with the empty map.
                BillingItem.BindingHelpers.trackEvent("pro_page_join_pro_successfully", eventParams);
                BillingItem.BindingHelpers.trackEvent("total_join_pro_successfully", eventParams);
                BillingItem.BindingHelpers.trackEvent("pro_page_trial_firstopen_2", eventParams);

                break;
            case 2:
                callback.invoke(Boolean.FALSE);
                // A failure does not touch the mask; that work belongs to BillingNewStyleCallback.
                Toast.makeText(page.getContext(), R.string.subscribe_purchase_failed, Toast.LENGTH_SHORT).show();
                break;
            default:
                callback.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
