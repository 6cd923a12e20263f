/*
 * Reacts to a boolean from an observed value on the billing page. It makes the bottom purchase
 * container visible and hides the year button while the value is true.
 */
package billing.popup;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.billing.view.BillingPage;

import app.databinding.BillingBinding;

/**
 * Shows the bottom container and hides the year button while the observed flag is true.
 */
public final class BillingPageButtonObserver<T> implements Observer {

    public final BillingPage page;

    public BillingPageButtonObserver(BillingPage page) {
        this.page = page;
    }

    @Override
    public final void onChanged(Object it) {
        // Looked up by id on the binding's root and made visible on every change, whatever the
        // value.
        View purchaseView = page.getBinding().getRoot().findViewById(photo.collage.cn.R.id.view_bottom_container);
        purchaseView.setVisibility(View.VISIBLE);
        TextView periodText = ((BillingBinding) page.getBinding()).btnYear;
        // INVISIBLE keeps the button's layout space, so neighbouring views do not move.
        periodText.setVisibility(((Boolean) it).booleanValue() ? View.INVISIBLE : View.VISIBLE);
    }
}
