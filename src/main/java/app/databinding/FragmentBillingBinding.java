/*
 * Binds a billing page layout. Three variables, a BillingPage host, a purchased flag and a
 * BillingViewModel product, raise bits 0x1, 0x2 and 0x4, and a full rebind raises 0x8.
 * executeBindings turns the bits into view visibility and check-box state and, on a full rebind,
 * wires five IndexedClickListener instances to views. Each tap returns to onItemClick with its
 * listener's index, and every branch first reads the current BillingPage, doing nothing when none
 * is set. The branches toggle and store the trial choice, restore purchases, start a purchase
 * through BillingRepository, or finish the host activity.
 */
package app.databinding;

import android.app.Activity;
import android.util.Log;
import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingRepository;
import app.billing.BillingUtils;
import app.billing.BillingViewModel;
import app.billing.RestoreToastHandler;
import billing.popup.BillingActivityRestoreCallback;
import billing.popup.BillingPageCallback;
import billing.popup.BillingPagePurchaseCallback;
import app.billing.binding.BillingItem;
import app.lucky.ui.click.IndexedClickListener;
import com.camera.photoeditor.billing.view.BillingActivity;
import com.camera.photoeditor.billing.view.BillingPage;

import java.util.Collections;
import java.util.Objects;

import photo.collage.cn.R;

public class FragmentBillingBinding extends BillingBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Maps view ids to slots 8 to 21; slots 0 to 7 come from the views' binding tags, which the
     * constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Field bits: 0x1 page, 0x2 purchased, 0x4 product, 0x8 full rebind. Higher bits appear only
     * on the local copy inside executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.billing_page_scrollview, 8);
        sViewsWithIds.put(R.id.top_background, 9);
        sViewsWithIds.put(R.id.tv_picplus, 10);
        sViewsWithIds.put(R.id.tv_slogan, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.tv_join_pro, 13);
        sViewsWithIds.put(R.id.tv_join_pro_content, 14);
        sViewsWithIds.put(R.id.join_group, 15);
        sViewsWithIds.put(R.id.advance_recycler_view, 16);
        sViewsWithIds.put(R.id.view_bottom_container, 17);
        sViewsWithIds.put(R.id.tv_enable_trial, 18);
        sViewsWithIds.put(R.id.tv_service, 19);
        sViewsWithIds.put(R.id.mask_progressbar, 20);
        sViewsWithIds.put(R.id.mask_text, 21);
    }
    
    public FragmentBillingBinding(@Nullable DataBindingComponent component,
            @NonNull View root) {
        // 22 slots, indexes 0 to 21.
        this(component, root, ViewDataBinding.mapBindings(component, root, 22, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private FragmentBillingBinding(@Nullable DataBindingComponent component,
            @NonNull View root, Object[] bindings) {
        super(component, root, 0,
                (RecyclerView) bindings[16],
                (ScrollView) bindings[8],
                (TextView) bindings[4],
                (CheckBox) bindings[6],
                (ImageView) bindings[1],
                (Group) bindings[15],
                (View) bindings[7],
                (ProgressBar) bindings[20],
                (TextView) bindings[21],
                (RecyclerView) bindings[12],
                (ImageView) bindings[9],
                (ConstraintLayout) bindings[5],
                (TextView) bindings[18],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[10],
                (TextView) bindings[2],
                (TextView) bindings[19],
                (TextView) bindings[11],
                (View) bindings[17],
                (View) bindings[3]);
        this.footerText.setTag(null);
        this.checkTrail.setTag(null);
        this.iconImage.setTag(null);
        this.mask.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.btnYear.setTag(null);
        this.viewClose.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback4 = new IndexedClickListener(this, 4);
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback5 = new IndexedClickListener(this, 5);
        mCallback3 = new IndexedClickListener(this, 3);
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both masks, 0xa and 0xc, so a full rebind also recomputes the
                // purchased and product views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids: 14 page, 16 purchased, 33 product. Any other id returns false.
        if (14 == variableId) {
            setBillingPage((BillingPage) variable);
        }
        else if (16 == variableId) {
            // A value for id 16 that is not a Boolean fails this cast with ClassCastException.
            setPurchased((Boolean) variable);
        }
        else if (33 == variableId) {
            setProduct((BillingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBillingPage(@Nullable BillingPage billingPage) {
        this.mBillingPage = billingPage;
        synchronized(this) {
            // billingPage is read only inside click handlers, so no branch in executeBindings() tests 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
    @Override
    public void setPurchased(@Nullable Boolean purchased) {
        this.mPurchased = purchased;
        synchronized(this) {
            // Bit 0x2 is inside the 0xa mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }
    @Override
    public void setProduct(@Nullable BillingViewModel product) {
        this.mProduct = product;
        synchronized(this) {
            // Bit 0x4 is inside the 0xc mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // purchased
        Boolean purchased = this.mPurchased;
        // product
        BillingViewModel product = this.mProduct;
        // product.priceStrategy.hasTrial()
        boolean productPriceStrategyHasTrial = false;
        // product.priceStrategy.isChecked()
        boolean productPriceStrategyChecked = false;
        // product.priceStrategy.hasTrial() ? V.visible : V.gone
        int productPriceStrategyHasTrialVISIBLEProductPriceStrategyHasTrialGONE = 0;
        // purchased ? V.invisible : V.visible
        int purchasedINVISIBLEPurchasedVISIBLE = 0;

        // 0xa is 0x2 or 0x8. safeUnbox turns null into false, so an unset flag shows the views;
        // purchased = true hides them with INVISIBLE, which keeps their space in the layout.
        if ((dirtyFlags & 0xaL) != 0) {
            purchasedINVISIBLEPurchasedVISIBLE = ViewDataBinding.safeUnbox(purchased) ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        // 0xc is 0x4 or 0x8, so a product change or a full rebind recomputes the trial visibility
        // and the checked state.
        if ((dirtyFlags & 0xcL) != 0) {
            // With no product, both values stay false, so the box is unchecked and the trial views
            // are GONE.
            if (product != null) {
                // read product.priceStrategy.isActive()
                productPriceStrategyHasTrial = product.priceStrategy.isActive();
                // read product.priceStrategy.isChecked()
                productPriceStrategyChecked = product.priceStrategy.isChecked();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (productPriceStrategyHasTrial) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (productPriceStrategyChecked) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read product.priceStrategy.isActive() ? V.visible : V.gone
            productPriceStrategyHasTrialVISIBLEProductPriceStrategyHasTrialGONE = ((productPriceStrategyHasTrial) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // The icon and the yearly button share one visibility value.
            this.iconImage.setVisibility(purchasedINVISIBLEPurchasedVISIBLE);
            this.btnYear.setVisibility(purchasedINVISIBLEPurchasedVISIBLE);
        }
        // The listeners are attached only on a full rebind; they read mBillingPage at tap time, so
        // a new page needs no rebinding.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnYear.setOnClickListener(mCallback3);
            this.iconImage.setOnClickListener(mCallback1);
            this.mask.setOnClickListener(mCallback5);
            this.contentLayout.setOnClickListener(mCallback4);
            this.footerText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The adapter calls setChecked only when the box's state differs from the value.
            CompoundButtonBindingAdapter.setChecked(this.checkTrail, productPriceStrategyChecked);
            // contentLayout and viewClose share the trial visibility.
            this.contentLayout.setVisibility(productPriceStrategyHasTrialVISIBLEProductPriceStrategyHasTrialGONE);
            this.viewClose.setVisibility(productPriceStrategyHasTrialVISIBLEProductPriceStrategyHasTrialGONE);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceIndex, android.view.View callbackArg_0) {
        // sourceIndex is the index fixed when the listener was built in the constructor; an index
        // with no case does nothing.
        switch(sourceIndex) {
            case 4:
            {
                // billingPage
                BillingPage billingPage = this.mBillingPage;


                boolean billingPageJavaLangObjectNull = false;

                billingPageJavaLangObjectNull = (billingPage) != (null);
                if (billingPageJavaLangObjectNull) {
                    // toggle the trial check box and remember the choice
                    CheckBox checkTrail = ((BillingBinding) billingPage.getBinding()).checkTrail;
                    // The new choice is the inverse of the box's current state, read through the
                    // page's own binding.
                    boolean chosen = !checkTrail.isChecked();
                    CheckBox checkTrailToUpdate = ((BillingBinding) billingPage.getBinding()).checkTrail;
                    checkTrailToUpdate.setChecked(chosen);
                    Collections.singletonMap("Entrance", billingPage.getViewModel().entrance);
                    BillingUtils billingUtils = BillingUtils.INSTANCE;
                    // Trial variants 3 and 4 each store the choice under their own key; other
                    // variants store nothing.
                    if (billingUtils.getTrialVariant() == 3) {
                        BillingUtils.prefs.encode("pref_has_chosen_seven_trail_case_three", chosen);
                    }
                    if (billingUtils.getTrialVariant() == 4) {
                        BillingUtils.prefs.encode("pref_has_chosen_seven_trail_case_four", chosen);
                    }
                    Log.d("BillingUtils", "saveHasChosenTrail: "
                            + BillingUtils.prefs.decodeBool("pref_has_chosen_seven_trail_case_three", false));
                    TextView joinProContent = ((BillingBinding) billingPage.getBinding()).tvJoinProContent;
                    // Runs after the choice is stored.
                    billingPage.setJoinProText(joinProContent);
                }
                break;
            }
            case 2:
            {
                // billingPage
                BillingPage billingPage = this.mBillingPage;


                boolean billingPageJavaLangObjectNull = false;

                billingPageJavaLangObjectNull = (billingPage) != (null);
                if (billingPageJavaLangObjectNull) {
                    // restore purchases: a BillingActivity host tells the result through its own
                    // callback, any other host (the home's page) through the application's toast.
                    FragmentActivity activity = billingPage.getActivity();
                    // A null activity fails instanceof, so it takes the else branch and reports
                    // through the toast handler.
                    if (activity instanceof BillingActivity) {
                        BillingActivity billingActivity = (BillingActivity) activity;
                        Objects.requireNonNull(billingActivity);
                        BillingRepository defaultRepository = BillingRepository.DEFAULT;
                        BillingRepository repository = BillingRepository.getInstance();
                        BillingActivityRestoreCallback restoreCallback = new BillingActivityRestoreCallback(billingActivity);
                        Objects.requireNonNull(repository);
                        // The restore result is delivered to a callback that holds the
                        // BillingActivity.
                        repository.restore(restoreCallback);
                    } else {
                        BillingRepository defaultRepository = BillingRepository.DEFAULT;
                        Objects.requireNonNull(BillingRepository.getInstance());
                        RestoreToastHandler restoreToastHandler = RestoreToastHandler.INSTANCE;
                        // Reports the restore result through the shared RestoreToastHandler
                        // instance.
                        BillingRepository.getInstance().restore(restoreToastHandler);
                    }
                }
                break;
            }
            case 5:
            {
                // billingPage
                BillingPage billingPage = this.mBillingPage;


                boolean billingPageJavaLangObjectNull = false;

                billingPageJavaLangObjectNull = (billingPage) != (null);
                if (billingPageJavaLangObjectNull) {
                    Objects.requireNonNull(billingPage);
                }
                break;
            }
            case 3:
            {
                // billingPage
                BillingPage billingPage = this.mBillingPage;


                boolean billingPageJavaLangObjectNull = false;

                billingPageJavaLangObjectNull = (billingPage) != (null);
                if (billingPageJavaLangObjectNull) {
                    // Only pages hosted in a BillingActivity log the two year-click events; the
                    // purchase below runs for any host.
                    if (billingPage.getActivity() instanceof BillingActivity) {
                        kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("entrance", "ProPage"));
                        String entrance = billingPage.getViewModel().entrance;
                        kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("Entrance", entrance)).put("Firststyle", billingPage.getViewModel().isFirstOpenBillingPage() ? "new" : "old");
                        BillingActivity.Launcher.EntranceType launchEntrance = billingPage.resolveEntrance(entrance);
                        if (!(launchEntrance instanceof BillingActivity.Launcher.EntranceType.NoneEntrance)) {
                            String feature = launchEntrance.getExtras().get("Feature");
                            Collections.singletonMap("Feature", feature == null ? "" : feature);
                        }
                        java.util.Map emptyParams = kotlin.collections.MapsKt.emptyMap();
                        // Both events are sent with an empty parameter map.
                        BillingItem.BindingHelpers.logEvent("pro_page_year_click", emptyParams);
                        BillingItem.BindingHelpers.logEvent("pro_page_click_firstopen_1", emptyParams);
                    }
                    // start the purchase of the selected product
                    String productId = billingPage.getViewModel().priceStrategy.labelFor(0);
                    // Taken before the purchase request and passed into BillingPageCallback.
                    long currentTimeMillis = System.currentTimeMillis();
                    billingPage.setMaskVisible(false);
                    // awaitingReturn and resumeTime are set before the request is made, so the
                    // callbacks see the new values.
                    billingPage.awaitingReturn = true;
                    billingPage.resumeTime = 0L;
                    BillingPageCallback resultCallback = new BillingPageCallback(billingPage, currentTimeMillis);
                    BillingRepository defaultRepository = BillingRepository.DEFAULT;
                    BillingRepository repository = BillingRepository.getInstance();
                    FragmentActivity activity = billingPage.getActivity();
                    // A page with no activity throws NullPointerException here, after the mask,
                    // awaitingReturn and resumeTime changes above have taken effect.
                    if (activity == null) {
                        throw new NullPointerException();
                    }
                    // The page result callback is wrapped together with productId in
                    // BillingPagePurchaseCallback, which the repository receives.
                    repository.purchase(activity, productId, billingPage, new BillingPagePurchaseCallback(billingPage, resultCallback, productId));
                }
                break;
            }
            case 1:
            {
                // billingPage
                BillingPage billingPage = this.mBillingPage;


                boolean billingPageJavaLangObjectNull = false;

                billingPageJavaLangObjectNull = (billingPage) != (null);
                if (billingPageJavaLangObjectNull) {
                    // A page that has no activity leaves the tap without effect.
                    Activity activity = billingPage.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                break;
            }
        }
    }
}
