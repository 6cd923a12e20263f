package billing.popup;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.billing.view.BillingNewStylePage;

import app.databinding.BillingPageBinding;

/**
 * Scrolls the feature list by one pixel on every tick while auto-scroll is allowed.
 */
public final class BillingNewStyleScrollObserver<T> implements Observer {

    public final BillingNewStylePage page;

    public BillingNewStyleScrollObserver(BillingNewStylePage page) {
        this.page = page;
    }

    @Override
    public final void onChanged(Object s) {
        // The emitted value is ignored. Each emission is one tick that moves the list one pixel
        // horizontally.
        if (page.getViewModel().hasSelection()) {
            ((BillingPageBinding) page.getBinding()).recyclerView.scrollBy(1, 0);
        }
    }
}
