/*
 * Binds a subscription purchase screen. Seventeen final view fields are filled from constructor
 * arguments. Three bindable variables hold the page, a purchased flag and a BillingViewModel
 * product. A concrete subclass implements the abstract setters, and each getter returns the
 * matching m-prefixed field as last assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingViewModel;
import com.camera.photoeditor.billing.view.BillingPage;

public abstract class BillingBinding extends ViewDataBinding {
	@NonNull
	public final RecyclerView advanceRecyclerView;

	@NonNull
	public final TextView btnYear;

	@NonNull
	public final CheckBox checkTrail;

	@NonNull
	public final ImageView iconImage;

	@NonNull
	public final View mask;

	@NonNull
	public final ProgressBar maskProgressbar;

	@NonNull
	public final TextView maskText;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final ImageView closeImage;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final TextView tvEnableTrial;

	@NonNull
	public final TextView tvJoinPro;

	@NonNull
	public final TextView tvJoinProContent;

	@NonNull
	public final TextView footerText;

	@NonNull
	public final TextView restoreText;

	@NonNull
	public final View topDivider;

	@NonNull
	public final View viewClose;

	@Bindable
	public BillingPage mBillingPage;
	public BillingPage getBillingPage() { return mBillingPage; }

	/**
	 * A boxed Boolean, so it has three states: true, false and null. It is null until something
	 * assigns it, so code that unboxes it must handle null.
	 */
	@Bindable
	public Boolean mPurchased;
	public Boolean getPurchased() { return mPurchased; }

	@Bindable
	public BillingViewModel mProduct;
	public BillingViewModel getProduct() { return mProduct; }

	public BillingBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                         RecyclerView banner, ScrollView bannerView, TextView banner1, CheckBox benefitCheckbox,
	                         ImageView benefitIcon, Group contentLayout, View divider, ProgressBar maskProgressbar, TextView
			                         status, RecyclerView list, ImageView close, ConstraintLayout layout,
	                         TextView title, TextView subtitle, TextView cta, TextView usageText, TextView usageState,
	                         TextView savingText, TextView subscription, View divider1, View divider2) {
		// Field names do not follow parameter names. banner becomes advanceRecyclerView, banner1 becomes
		// titleText, status becomes maskText, usageState becomes footerText and savingText
		// becomes restoreText. bannerView, contentLayout (a Group), usageText and subscription are
		// not kept. The contentLayout field takes the layout parameter instead.
		super(_bindingComponent, _root, _localFieldCount);
		this.advanceRecyclerView = banner;
		// banner1 fills btnYear.
		this.btnYear = banner1;
		this.checkTrail = benefitCheckbox;
		this.iconImage = benefitIcon;
		// The divider view is stored as mask. divider1 and divider2 below become topDivider and
		// viewClose.
		this.mask = divider;
		this.maskProgressbar = maskProgressbar;
		this.maskText = status;
		this.recyclerView = list;
		this.closeImage = close;
		this.contentLayout = layout;
		// title, subtitle and cta fill tvEnableTrial, tvJoinPro and tvJoinProContent, in that
		// order.
		this.tvEnableTrial = title;
		this.tvJoinPro = subtitle;
		this.tvJoinProContent = cta;
		this.footerText = usageState;
		this.restoreText = savingText;
		this.topDivider = divider1;
		this.viewClose = divider2;
	}

	public abstract void setBillingPage(@Nullable BillingPage billingPage);

	/**
	 * Takes a boxed Boolean, so null can be passed as a third state besides true and false.
	 */
	public abstract void setPurchased(@Nullable Boolean purchased);

	public abstract void setProduct(@Nullable BillingViewModel product);
}
