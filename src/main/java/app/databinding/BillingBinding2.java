/*
 * Holds typed references to a billing feature layout's views, plus two bindable variables: a
 * BillingFeaturePage and a BillingViewModel. A subclass passes the eight views through the
 * constructor and implements setPage and setItem. The two getters return whatever the m-prefixed
 * fields hold, which is null until assigned.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.billing.BillingViewModel;

import com.camera.photoeditor.billing.view.BillingFeaturePage;

public abstract class BillingBinding2 extends ViewDataBinding {

    public BillingBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView feature, android.view.View gap
        , android.widget.ProgressBar progress, android.widget.TextView title
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , android.widget.ImageView close, android.widget.TextView free
        , android.widget.TextView subtitle) {
        // The base class gets only the binding component, the root and the local field count.
        // Every view is stored by the assignments below.
        super(_bindingComponent, _root, _localFieldCount);
        // All eight arguments are kept, but under new names. For example, feature becomes
        // iconImage, gap becomes mask, free becomes priceText and subtitle becomes
        // descriptionText.
        this.iconImage = feature;
        this.mask = gap;
        this.maskProgressbar = progress;
        this.maskText = title;
        this.container = constraintLayout;
        this.closeImage = close;
        this.priceText = free;
        this.descriptionText = subtitle;
    }
    // views
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.view.View mask;
    @NonNull
    public final android.widget.ProgressBar maskProgressbar;
    @NonNull
    public final android.widget.TextView maskText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView descriptionText;
    // variables
    @Bindable
    public BillingFeaturePage mPage;
    public BillingFeaturePage getPage() { return mPage; }
    @Bindable
    public BillingViewModel mItem;
    public BillingViewModel getItem() { return mItem; }

    /**
     * Abstract, so the subclass decides how the page is stored and what rebind follows. The
     * annotation allows null.
     */
    public abstract void setPage(@Nullable BillingFeaturePage page);

    public abstract void setItem(@Nullable BillingViewModel item);
}
