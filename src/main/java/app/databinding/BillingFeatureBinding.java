/*
 * Binds a billing feature page layout to a BillingViewModel and a BillingFeaturePage. Two LiveData
 * values from the view model drive a countdown area, and three indexed click listeners route taps
 * to closing the page, starting a purchase, or swallowing the tap. Setters and LiveData callbacks
 * only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and updates only the views whose bits are set. The page is read only when a
 * click arrives, so replacing it changes click behaviour without touching any view.
 */
package app.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.camera.photoeditor.billing.view.BillingActivity;
import com.camera.photoeditor.billing.view.BillingFeaturePage;

import app.billing.BillingRepository;
import app.billing.BillingViewModel;
import app.billing.binding.BillingItem;
import app.billing.BillingUtils;
import billing.popup.BillingActivityPurchaseCallback;
import billing.popup.BillingFeaturePageCallback;
import app.lucky.ui.click.IndexedClickListener;
import kotlin.Pair;

import java.util.Map;

import photo.collage.cn.R;

public class BillingFeatureBinding extends BillingBinding2 implements IndexedClickListener.OnItemClickListener {

    /**
     * Maps layout ids of views that carry no binding expression to fixed slots 5 to 7 of the
     * bindings array. Slots 0 to 4 hold the five views whose tags are cleared in the constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.splash_img, 5);
        sViewsWithIds.put(R.id.mask_progressbar, 6);
        sViewsWithIds.put(R.id.mask_text, 7);
    }

    /**
     * Bit set of pending work: 0x1 countdownValid changed, 0x2 countdownSeconds changed, 0x4 page
     * set, 0x8 item set, 0x10 full rebind. Outside the constructor it is read and written only
     * inside synchronized (this).
     */
    public long mDirtyFlags;

    public BillingFeatureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an 8-slot array. Tagged views go in by their tag index,
        // and the views listed in sViewsWithIds go into their mapped slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private BillingFeatureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable slots, matching the two
        // updateLiveDataRegistration slots (0 and 1) used in executeBindings.
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
                , (View) bindings[4]
                , (ProgressBar) bindings[6]
                , (TextView) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        // The binding tags are cleared once mapBindings has used them to place the views.
        this.iconImage.setTag(null);
        this.mask.setTag(null);
        this.container.setTag(null);
        this.priceText.setTag(null);
        this.descriptionText.setTag(null);
        // Lets this binding be found again from its root view through the data binding id tag.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mTrialClickListener = new IndexedClickListener(this, 2);
        // Each listener carries the index that onItemClick switches on: 1 close, 2 trial purchase,
        // 3 mask. They are assigned before invalidateAll, so the full pass it schedules can
        // install them.
        mMaskClickListener = new IndexedClickListener(this, 3);
        mCloseClickListener = new IndexedClickListener(this, 1);
        // Replaces the -1 placeholder with the full-rebind bit and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setPage((BillingFeaturePage) variable);
        } else if (33 == variableId) {
            setItem((BillingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPage(@Nullable BillingFeaturePage Page) {
        this.mPage = Page;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setItem(@Nullable BillingViewModel Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemCountDownValid((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeItemCountdownSeconds((MutableLiveData<Long>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemCountDownValid(LiveData<Boolean> ItemCountDownValid, int fieldId) {
        // fieldId 0 means the whole LiveData value changed. Only then is bit 0x1 set and true
        // returned, so the framework schedules a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemCountdownSeconds(MutableLiveData<Long> ItemCountdownSeconds, int fieldId) {
        // Same rule as the validity callback, but it marks bit 0x2, so only the countdown text is
        // rebuilt.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A change that arrives while views
        // are being updated therefore sets new bits and triggers another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemCountDownValid = false;
        String itemGetCountdownSecondsGetValueJavaLangString = null;
        Long itemGetCountdownSecondsGetValue = null;
        BillingViewModel item = this.mItem;
        int iconImageVisibility = 0;
        int descriptionTextVisibility = 0;
        // 0x1b covers every bit that needs a LiveData read, so page-only changes (0x4) skip this
        // block.
        if ((0x1bL & dirtyFlags) != 0) {

            // Runs on a full pass, a new item or a validity change (0x10 | 0x8 | 0x1).
            if ((dirtyFlags & 0x19L) != 0) {

                LiveData<Boolean> itemCountDownValid1 = null;
                if (item != null) {
                    itemCountDownValid1 = item.countdownValid;
                }
                // Moves the slot 0 observer to the current item's LiveData. Passing null, when
                // there is no item, drops any earlier observer in that slot.
                updateLiveDataRegistration(0, itemCountDownValid1);


                // safeUnbox turns a null item, a null LiveData or an unset value into false. The
                // countdown then counts as not running, so the icon is VISIBLE and the description
                // is GONE.
                itemCountDownValid = safeUnbox((itemCountDownValid1 != null) ? itemCountDownValid1.getValue() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (itemCountDownValid) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }
            }
            // 0x1a means a full pass, a new item or a seconds change.
            if ((dirtyFlags & 0x1aL) != 0) {

                MutableLiveData<Long> itemCountdownSeconds = null;
                if (item != null) {
                    itemCountdownSeconds = item.countdownSeconds;
                }
                updateLiveDataRegistration(1, itemCountdownSeconds);


                if (itemCountdownSeconds != null) {
                    itemGetCountdownSecondsGetValue = ((itemCountdownSeconds != null) ? itemCountdownSeconds.getValue() : null);
                }


                // Concatenating with an empty string turns the Long into text: 42 gives "42", and
                // a null value gives "null".
                itemGetCountdownSecondsGetValueJavaLangString = ("") + (itemGetCountdownSecondsGetValue);
            }
            if ((dirtyFlags & 0x19L) != 0) {
                // while the countdown runs, the icon is hidden and the countdown text is shown
                iconImageVisibility = itemCountDownValid ? android.view.View.INVISIBLE : android.view.View.VISIBLE
                ;
                descriptionTextVisibility = itemCountDownValid ? android.view.View.VISIBLE : android.view.View.GONE
                ;
            }
        }
        // Listeners are attached only on the full pass, because the listener fields never change
        // after construction.
        if ((0x10L & dirtyFlags) != 0) {

            this.iconImage.setOnClickListener(mCloseClickListener);
            // The mask carries the mask listener, whose handler only consumes the tap.
            this.mask.setOnClickListener(mMaskClickListener);
            this.priceText.setOnClickListener(mTrialClickListener);
        }
        // Visibility is written under the same mask that computed it, so a seconds-only change
        // (0x2) leaves visibility as it was.
        if ((dirtyFlags & 0x19L) != 0) {

            this.iconImage.setVisibility(iconImageVisibility);
            this.descriptionText.setVisibility(descriptionTextVisibility);
        }
        // The text is set even while descriptionText is GONE, so it is already current when the
        // countdown becomes valid.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.descriptionText, itemGetCountdownSecondsGetValueJavaLangString);
        }
    }

    // Listener Stub Implementations
    private final void onItemClick_0(int pos, View outView) {
        // Handler for index 1, bound to iconImage: it finishes the page's activity. Nothing
        // happens if no page is set or the page has no activity.
        BillingFeaturePage Page5 = mPage;
        boolean BillingFeaturePageJavaLangObjectNull5 = false;
        BillingFeaturePageJavaLangObjectNull5 = (Page5) != (null);

        if (BillingFeaturePageJavaLangObjectNull5) {

            Activity activity = Page5.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private final void onItemClick_1(int pos, View outView) {
        // Handler for index 2, bound to priceText: it logs two analytics events. Only when the
        // page's activity is a BillingActivity does it start a purchase of the product id from
        // BillingUtils.
        BillingFeaturePage Page2 = mPage;
        boolean BillingFeaturePageJavaLangObjectNull2 = false;
        BillingFeaturePageJavaLangObjectNull2 = (Page2) != (null);

        if (BillingFeaturePageJavaLangObjectNull2) {

            Map params = kotlin.collections.MapsKt.emptyMap();
            BillingItem.BindingHelpers.logEvent("Glitch_Recommendation_Free_Trial_Click", params);
            Pair[] pairs = new Pair[1];
            String entrance = Page2.getViewModel().entrance;
            pairs[0] = new Pair<>("entrance", entrance);
            kotlin.collections.MapsKt.mutableMapOf(pairs);
            BillingItem.BindingHelpers.trackEvent("pro_recommendation_page_click", params);
            FragmentActivity activity = Page2.getActivity();
            if (activity instanceof BillingActivity) {
                // The click time is captured here and handed to BillingFeaturePageCallback.
                long currentTimeMillis = System.currentTimeMillis();
                // The mask is shown, marked pending and resumeTime reset before purchase is
                // called, so the page is already in its waiting state when the purchase starts.
                Page2.setMaskHidden(false);
                Page2.maskPending = true;
                Page2.resumeTime = 0L;
                BillingFeaturePageCallback pageCallback = new BillingFeaturePageCallback(Page2, currentTimeMillis);
                BillingActivity billingActivity = (BillingActivity) activity;
                String sku = BillingUtils.INSTANCE.getProductId();
                BillingRepository instance = BillingRepository.INSTANCE;
                // The BillingActivity is passed both as the activity and as the third argument.
                // BillingActivityPurchaseCallback wraps the activity, the page callback and the
                // same sku.
                BillingRepository.getInstance().purchase(billingActivity, sku, billingActivity,
                        new BillingActivityPurchaseCallback(billingActivity, pageCallback, sku));
            }
        }
    }

    private final void onItemClick_2(int pos, View outView) {
        // the click is only consumed; nothing else happens
    }


    @Override
    public final void onItemClick(int pos, View view) {
        // pos is the index each IndexedClickListener was built with, and any index outside 1 to 3
        // is ignored.
        switch (pos) {
            case 1: {
                onItemClick_0(pos, view);
                break;
            }
            case 2: {
                onItemClick_1(pos, view);
                break;
            }
            case 3: {
                onItemClick_2(pos, view);
                break;
            }
        }
    }

    // Listeners
    @Nullable
    public final View.OnClickListener mTrialClickListener;
    /**
     * These final listeners are created once in the constructor and attached by executeBindings on
     * the 0x10 pass.
     */
    @Nullable
    public final View.OnClickListener mMaskClickListener;
    @Nullable
    public final View.OnClickListener mCloseClickListener;

}
