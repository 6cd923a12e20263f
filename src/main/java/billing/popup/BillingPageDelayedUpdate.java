/*
 * Runnable that performs the postponed mask and elapsed-time work of BillingPageCallback once its
 * remaining delay expires.
 */
package billing.popup;

import com.camera.photoeditor.billing.view.BillingPage;

/**
 * Runs the deferred part of the purchase callback once one second has passed since the request.
 */
public final class BillingPageDelayedUpdate implements Runnable {
    public final BillingPageCallback owner;
    /**
     * Captured when the callback ran, so the time spent waiting must be added back.
     */
    public final long pageElapsed;
    public final long requestElapsed;

    public BillingPageDelayedUpdate(BillingPageCallback owner, long pageElapsed, long requestElapsed) {
        this.owner = owner;
        this.pageElapsed = pageElapsed;
        this.requestElapsed = requestElapsed;
    }

    @Override
    public final void run() {
        BillingPage page = owner.page;
        BillingPage.Factory factory = BillingPage.Factory;
        page.setMaskVisible(true);
        page.awaitingReturn = false;
        if (page.resumeTime > 0 && pageElapsed > 0) {
            // Adds the inserted wait, 1000 - requestElapsed, so pageElapsed 3000 with
            // requestElapsed 100 reports 3900.
            page.trackElapsedTime(pageElapsed + 1000 - requestElapsed);
        } else if (page.resumeTime == 0L) {
            page.trackElapsedTime(0);
        }
    }
}
