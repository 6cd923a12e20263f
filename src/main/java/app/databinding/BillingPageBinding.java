/*
 * Abstract data-binding base for a billing page layout. It holds final references to the page's
 * views and declares two bindable variables, the page object and a highlighted flag, whose setters
 * a subclass implements. The constructor receives every mapped view, stores the ones the page
 * exposes as public fields, and hands the binding component, root and observable-field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.billing.view.BillingNewStylePage;
import com.camera.photoeditor.widget.TiltScrollImageView;

public abstract class BillingPageBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView advanceRecyclerView;

    @NonNull
    public final TextView btnYear;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final View mask;

    @NonNull
    public final ProgressBar maskProgressbar;

    @NonNull
    public final TextView maskText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TiltScrollImageView tiltImage;

    @NonNull
    public final TextView tvJoinProContent;

    @NonNull
    public final TextView restoreText;

    @NonNull
    public final TextView tvTerms;

    @NonNull
    public final View footerView;

    /**
     * Arguments arrive in mapping order and some are kept under other names: titleText becomes
     * btnYear, overlayView becomes mask and termsText becomes tvTerms. loadingGroup, styleCount,
     * fixText and headImage get no field.
     */
    public BillingPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView advanceRecyclerView, TextView titleText, ImageView closeButton
        , Group loadingGroup, View overlayView, ProgressBar maskProgressbar
        , TextView maskText, RecyclerView recyclerView, TiltScrollImageView tiltImage
        , TextView styleCount, TextView tvJoinProContent, TextView fixText
        , ImageView headImage, TextView restoreText, TextView termsText
        , View footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.advanceRecyclerView = advanceRecyclerView;
        this.btnYear = titleText;
        this.closeButton = closeButton;
        this.mask = overlayView;
        this.maskProgressbar = maskProgressbar;
        this.maskText = maskText;
        this.recyclerView = recyclerView;
        this.tiltImage = tiltImage;
        this.tvJoinProContent = tvJoinProContent;
        this.restoreText = restoreText;
        this.tvTerms = termsText;
        this.footerView = footerView;
    }


    

    public abstract void setBillingPage(@Nullable BillingNewStylePage billingPage);

    public abstract void setHighlighted(@Nullable Boolean highlighted);

    @Bindable
    public BillingNewStylePage mBillingPage;
    public BillingNewStylePage getBillingPage() { return mBillingPage; }
    /**
     * Boxed Boolean backing the highlighted variable, so getHighlighted can return null as well as
     * true or false.
     */
    @Bindable
    public Boolean mHighlighted;
    public Boolean getHighlighted() { return mHighlighted; }

}
