/*
 * Receives a boolean purchase outcome, hides the page's mask, clears its pending flag and reports
 * how long the page has been shown. If less than a second has passed since the request, that work
 * is posted on the mask view as a BillingFeaturePageDelayedUpdate. The runnable reads this
 * callback's page and adds the inserted wait to the duration. The success events are logged at
 * once either way, so they never wait for the mask.
 */
package billing.popup;

import com.camera.photoeditor.billing.view.BillingFeaturePage;

import app.billing.binding.BillingItem;
import app.databinding.BillingBinding2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the page mask after a purchase attempt, no earlier than one second after the request,
 * and logs the events of a successful purchase.
 */
public final class BillingFeaturePageCallback extends Lambda implements Function1 {

    public final BillingFeaturePage page;
    /**
     * Wall-clock milliseconds taken when the purchase was requested; compared with the time of the
     * result to decide whether to defer.
     */
    public final long requestTime;

    public BillingFeaturePageCallback(BillingFeaturePage page, long requestTime) {
        super(1);
        this.page = page;
        this.requestTime = requestTime;
    }

    @Override
    public Object invoke(Object o) {
        boolean it = (Boolean) o;

        long now = System.currentTimeMillis();
        long requestElapsed = now - requestTime;
        long pageElapsed = now - page.resumeTime;
        // If the result arrives 300 ms after the request, the update is posted with a 700 ms
        // delay, so the mask stays for a full second in total.
        if (requestElapsed < 1000) {
            ((BillingBinding2) page.getBinding()).mask.postDelayed(
                    new BillingFeaturePageDelayedUpdate(this, pageElapsed, requestElapsed),
                    1000 - requestElapsed
            );
        } else {
            page.setMaskHidden(true);
            page.maskPending = false;
            // A duration is reported only when both the resume time and the elapsed time are
            // positive. A resume time of zero reports 0. A negative resume time, or a clock that
            // stepped backward, reports nothing.
            if (page.resumeTime > 0 && pageElapsed > 0) {
                page.trackMaskDurationTime(pageElapsed);
            } else if (page.resumeTime == 0L) {
                page.trackMaskDurationTime(0);
            }
        }
        // Only a true outcome logs events, and all three are sent with an empty parameter map.
        if (it) {
            String eventName = "Glitch_Recommendation_Join_Pro_Successfully";
            java.util.Map params = kotlin.collections.MapsKt.emptyMap();
            BillingItem.BindingHelpers.logEvent(eventName, params);
            BillingItem.BindingHelpers.trackEvent("pro_recommendation_page_join_pro_successfully", params);
            BillingItem.BindingHelpers.trackEvent("total_join_pro_successfully", params);
        }

        return Unit.INSTANCE;
    }
}
