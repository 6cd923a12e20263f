/*
 * Runnable that applies the postponed mask and stay-time work of BillingNewStyleCallback when its
 * remaining delay expires.
 */
package billing.popup;

import com.camera.photoeditor.billing.view.BillingNewStylePage;

/**
 * Runs the deferred part of the purchase callback once one second has passed since the request.
 */
public final class BillingNewStyleDelayedUpdate implements Runnable {
    public final BillingNewStyleCallback owner;
    /**
     * Both elapsed values were measured when the callback ran, before the delay.
     */
    public final long pageElapsed;
    public final long requestElapsed;

    public BillingNewStyleDelayedUpdate(BillingNewStyleCallback owner, long pageElapsed, long requestElapsed) {
        this.owner = owner;
        this.pageElapsed = pageElapsed;
        this.requestElapsed = requestElapsed;
    }

    @Override
    public final void run() {
        BillingNewStylePage page = owner.page;
        int START_INDEX = BillingNewStylePage.START_INDEX;
        page.setMaskHidden(true);
        page.showMask = false;
        if (page.resumeTime > 0 && pageElapsed > 0) {
            // Adds back the remaining delay, 1000 - requestElapsed, so the reported time reflects
            // when the mask clears. pageElapsed 2000 with requestElapsed 400 gives 2600.
            BillingNewStylePage.reportStayTime(page, pageElapsed + 1000 - requestElapsed);
        } else if (page.resumeTime == 0L) {
            BillingNewStylePage.reportStayTime(page, 0);
        }
    }
}
