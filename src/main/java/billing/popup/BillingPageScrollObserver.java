package billing.popup;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.billing.view.BillingPage;

import app.databinding.BillingBinding;

/**
 * Scrolls the feature list by one pixel on every tick while auto-scroll is allowed.
 */
public final class BillingPageScrollObserver<T> implements Observer {

    public final BillingPage page;

    public BillingPageScrollObserver(BillingPage page) {
        this.page = page;
    }

    @Override
    public final void onChanged(Object s) {
        // The emitted value is ignored. Each emission is one tick that moves the list one pixel
        // horizontally.
        if (page.getViewModel().hasSelection()) {
            ((BillingBinding) page.getBinding()).recyclerView.scrollBy(1, 0);
        }
    }
}
