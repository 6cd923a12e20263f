/*
 * Runs after a purchase attempt on the billing page, ignoring the result value. It calls
 * setMaskVisible(true), clears awaitingReturn and reports the page's elapsed time. When under a
 * second has passed since the request, that work is posted on the mask view as a
 * BillingPageDelayedUpdate for the remaining delay; otherwise it runs directly.
 */
package billing.popup;

import com.camera.photoeditor.billing.view.BillingPage;

import app.databinding.BillingBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the page mask after a purchase attempt, no earlier than one second after the request.
 */
public final class BillingPageCallback extends Lambda implements Function1 {

    public final BillingPage page;
    /**
     * Wall-clock milliseconds of the purchase request; the one-second minimum is measured from
     * here.
     */
    public final long requestTime;

    public BillingPageCallback(BillingPage page, long requestTime) {
        super(1);
        this.page = page;
        this.requestTime = requestTime;
    }

    @Override
    public Object invoke(Object it) {

        long now = System.currentTimeMillis();
        long requestElapsed = now - requestTime;
        long pageElapsed = now - page.resumeTime;
        // A result 250 ms after the request posts the update 750 ms later, so the mask step never
        // happens within the first second.
        if (requestElapsed < 1000) {
            ((BillingBinding) page.getBinding()).mask.postDelayed(
                    new BillingPageDelayedUpdate(this, pageElapsed, requestElapsed),
                    1000 - requestElapsed
            );
        } else {
            BillingPage p = page;
            // The delayed runnable makes the same call with true, so both paths end in the same
            // mask state.
            p.setMaskVisible(true);
            p = page;
            p.awaitingReturn = false;
            // Reports only when the resume time and elapsed time are both positive, and reports 0
            // when the resume time is zero. A negative resume time or a backward clock reports
            // nothing.
            if (p.resumeTime > 0 && pageElapsed > 0) {
                p.trackElapsedTime(pageElapsed);
            } else if (p.resumeTime == 0L) {
                p.trackElapsedTime(0);
            }
        }

        return Unit.INSTANCE;
    }
}
