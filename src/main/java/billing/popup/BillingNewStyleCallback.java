/*
 * Clears the new-style page's mask after a purchase attempt and reports the page's stay time; the
 * result value itself is ignored. If less than a second has passed since the request, the work is
 * posted on the mask view as a BillingNewStyleDelayedUpdate with the remaining delay. Otherwise it
 * runs here with the same steps.
 */
package billing.popup;

import com.camera.photoeditor.billing.view.BillingNewStylePage;

import app.databinding.BillingPageBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the page mask after a purchase attempt, no earlier than one second after the request.
 */
public final class BillingNewStyleCallback extends Lambda implements Function1 {

    public final BillingNewStylePage page;
    /**
     * Wall-clock milliseconds of the purchase request; the one-second minimum is counted from
     * here.
     */
    public final long requestTime;

    public BillingNewStyleCallback(BillingNewStylePage page, long requestTime) {
        super(1);
        this.page = page;
        this.requestTime = requestTime;
    }

    @Override
    public Object invoke(Object v) {

        long now = System.currentTimeMillis();
        long requestElapsed = now - requestTime;
        long pageElapsed = now - page.resumeTime;
        // With a requestElapsed of 1000 or more the mask clears at once, so a result after 1200 ms
        // takes the direct branch.
        if (requestElapsed < 1000) {
            ((BillingPageBinding) page.getBinding()).mask.postDelayed(
                    new BillingNewStyleDelayedUpdate(this, pageElapsed, requestElapsed),
                    1000 - requestElapsed
            );
        } else {
            BillingNewStylePage p = page;
            p.setMaskHidden(true);
            p = page;
            // Set to false together with hiding the mask, matching what the delayed path does.
            p.showMask = false;
            // Reports only for a positive resume time and positive elapsed time, and reports 0
            // when the resume time is zero. Any other case reports nothing.
            if (p.resumeTime > 0 && pageElapsed > 0) {
                BillingNewStylePage.reportStayTime(p, pageElapsed);
            } else if (p.resumeTime == 0L) {
                BillingNewStylePage.reportStayTime(p, 0);
            }
        }

        return Unit.INSTANCE;
    }
}
