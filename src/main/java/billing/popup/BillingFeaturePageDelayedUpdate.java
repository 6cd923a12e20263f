/*
 * Runnable that finishes the mask work of BillingFeaturePageCallback once the rest of the
 * one-second wait has passed, using values captured when that callback ran.
 */
package billing.popup;

import com.camera.photoeditor.billing.view.BillingFeaturePage;

/**
 * Runs the deferred part of the purchase callback once one second has passed since the request.
 */
public final class BillingFeaturePageDelayedUpdate implements Runnable {
    public final BillingFeaturePageCallback owner;
    /**
     * Measured when the callback ran, not when this runnable runs.
     */
    public final long pageElapsed;
    public final long requestElapsed;

    public BillingFeaturePageDelayedUpdate(BillingFeaturePageCallback owner, long pageElapsed, long requestElapsed) {
        this.owner = owner;
        this.pageElapsed = pageElapsed;
        this.requestElapsed = requestElapsed;
    }

    @Override
    public final void run() {
        BillingFeaturePage page = owner.page;
        int index = BillingFeaturePage.index;
        page.setMaskHidden(true);
        page.maskPending = false;
        if (page.resumeTime > 0 && pageElapsed > 0) {
            // Adds the inserted wait so the duration matches when the mask actually clears. With
            // pageElapsed 5000 and requestElapsed 300 it reports 5000 + 1000 - 300 = 5700.
            page.trackMaskDurationTime(pageElapsed + 1000 - requestElapsed);
        } else if (page.resumeTime == 0L) {
            page.trackMaskDurationTime(0);
        }
    }
}
