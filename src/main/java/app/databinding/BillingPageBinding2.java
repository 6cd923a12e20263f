/*
 * Binds the purchase page layout to a BillingNewStylePage and a highlighted flag, and turns four
 * clicks into page actions. The two setters store their value, set a dirty bit and request a
 * rebind. executeBindings then applies only the views whose inputs changed: highlighting hides the
 * close button and restore text, and a full rebind attaches the click listeners. Each listener
 * passes an index to onItemClick, which reads the page at click time and closes the page, starts a
 * yearly purchase or handles restore.
 */
package app.databinding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.billing.BillingRepository;
import app.billing.RestoreToastHandler;
import app.billing.binding.BillingItem;
import billing.popup.BillingActivityRestoreCallback;
import billing.popup.BillingNewStyleCallback;
import billing.popup.BillingNewStylePurchaseCallback;
import app.billing.BillingUtils;
import app.lucky.ui.click.IndexedClickListener;
import com.camera.photoeditor.billing.view.BillingActivity;
import com.camera.photoeditor.billing.view.BillingNewStylePage;

import java.util.Collections;
import java.util.Objects;

import photo.collage.cn.R;

public class BillingPageBinding2 extends BillingPageBinding implements IndexedClickListener.OnItemClickListener {
  @Nullable
  public static final android.util.SparseIntArray viewIdMap;
  static {
    viewIdMap = new android.util.SparseIntArray();
    // Slots 5 to 16 are found by id; slots 1 to 4 are found by layout tag, and slot 0 is the root,
    // which makes 17 slots in all.
    viewIdMap.put(R.id.top_scroll_banner, 5);
    viewIdMap.put(R.id.tv_picplus_shadow, 6);
    viewIdMap.put(R.id.tv_picplus, 7);
    viewIdMap.put(R.id.recycler_view, 8);
    viewIdMap.put(R.id.tv_join_pro, 9);
    viewIdMap.put(R.id.tv_join_pro_content, 10);
    viewIdMap.put(R.id.join_group, 11);
    viewIdMap.put(R.id.advance_recycler_view, 12);
    viewIdMap.put(R.id.view_bottom_container, 13);
    viewIdMap.put(R.id.tv_service, 14);
    viewIdMap.put(R.id.mask_progressbar, 15);
    viewIdMap.put(R.id.mask_text, 16);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @Nullable
  public final android.view.View.OnClickListener mCallback7;
  @Nullable
  public final android.view.View.OnClickListener mCallback5;
  @Nullable
  public final android.view.View.OnClickListener mCallback4;
  @Nullable
  public final android.view.View.OnClickListener mCallback6;

  public BillingPageBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, viewIdMap));
  }
  private BillingPageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the parent constructor's parameter order, not slot order, so each index
    // must match the view type that the parent expects at that position.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.Group) bindings[11]
        , (android.view.View) bindings[4]
        , (android.widget.ProgressBar) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (com.camera.photoeditor.widget.TiltScrollImageView) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[14]
        , (android.view.View) bindings[13]
        );
    // Views located by layout tag have that tag cleared once they are bound.
    this.btnYear.setTag(null);
    this.closeButton.setTag(null);
    this.mask.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.restoreText.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // listeners
    mCallback7 = new IndexedClickListener(this, 3);
    // The index numbers match the cases in onItemClick: 1 is the close button, 2 the restore text,
    // 3 the year button and 4 the mask.
    mCallback5 = new IndexedClickListener(this, 1);
    mCallback4 = new IndexedClickListener(this, 4);
    mCallback6 = new IndexedClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-rebind bit; it lies inside the 0x6 mask, so a full rebind applies both
        // the visibility and the click listeners.
        mDirtyFlags = 0x4L;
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
    // Variable id 14 is the page and id 16 is the highlighted flag; any other id returns false so
    // the caller knows this layout lacks it.
    if (14 == variableId) {
      setBillingPage((com.camera.photoeditor.billing.view.BillingNewStylePage) variable);
    }
    else if (16 == variableId) {
      setHighlighted((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBillingPage(@Nullable com.camera.photoeditor.billing.view.BillingNewStylePage BillingPage) {
    this.mBillingPage = BillingPage;
    synchronized(this) {
        // Only the click handler reads the page, so bit 0x1 triggers no view update in
        // executeBindings.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  @Override
  public void setHighlighted(@Nullable java.lang.Boolean Highlighted) {
    this.mHighlighted = Highlighted;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Flags are copied and cleared under the lock, so a setter that runs during binding sets a
        // fresh bit and gets another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Boolean highlighted = this.mHighlighted;
    int highlightedVisibility = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxHighlighted0 = false;

    if ((dirtyFlags & 0x6L) != 0) {

        // safeUnbox turns a null Boolean into false, so an unset flag leaves both views visible.
        androidxDatabindingViewDataBindingSafeUnboxHighlighted0 = androidx.databinding.ViewDataBinding.safeUnbox(highlighted);


        if ((dirtyFlags & 0x6L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxHighlighted0) {
                    // These branch bits are set only on the local copy and are not read later in
                    // this method.
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        // the close button and the restore text are hidden while highlighted
        if (androidxDatabindingViewDataBindingSafeUnboxHighlighted0) {
            // Otherwise the value stays 0, which is View.VISIBLE.
            highlightedVisibility = android.view.View.INVISIBLE;
        }
    }

    if ((dirtyFlags & 0x6L) != 0) {

        this.closeButton.setVisibility(highlightedVisibility);
        this.restoreText.setVisibility(highlightedVisibility);
    }
    // Listeners are attached only on a full rebind, since the callback objects never change after
    // construction.
    if ((dirtyFlags & 0x4L) != 0) {

        this.btnYear.setOnClickListener(mCallback7);
        this.closeButton.setOnClickListener(mCallback5);
        this.mask.setOnClickListener(mCallback4);
        this.restoreText.setOnClickListener(mCallback6);
    }
  }

  @Override
  public final void onItemClick(int postion, android.view.View view) {
      // localize variables for thread safety
      // BillingPage
      com.camera.photoeditor.billing.view.BillingNewStylePage BillingPage = null;
      // BillingPage != null
      boolean BillingPageJavaLangObjectNull = false;



        BillingPage = this.mBillingPage;

        // The null test is taken once on the local copy, and every case checks it before using the
        // page.
        BillingPageJavaLangObjectNull = (BillingPage) != (null);
      switch(postion) {
        case 4: {
            if (BillingPageJavaLangObjectNull) {


                Objects.requireNonNull(BillingPage);
            }
            break;
        }
        case 3: {
            if (BillingPageJavaLangObjectNull) {
                // report the click when the page is shown inside the billing activity
                if (BillingPage.getActivity() instanceof BillingActivity) {
                    kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("entrance", "ProPage"));
                    // The style label is "new" when the view model reports the first opening of
                    // the page and "old" otherwise.
                    String firstStyle = BillingPage.getViewModel().isFirstOpenBillingPage() ? "new" : "old";
                    String entrance = BillingPage.getViewModel().entrance;
                    kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("Entrance", entrance), new kotlin.Pair<>("Firststyle", firstStyle));
                    BillingActivity.Launcher.EntranceType launchEntrance = BillingPage.resolveStyle(entrance);
                    if (!(launchEntrance instanceof BillingActivity.Launcher.EntranceType.NoneEntrance)) {
                        // A missing Feature extra becomes an empty string.
                        String feature = launchEntrance.getExtras().get("Feature");
                        Collections.singletonMap("Feature", feature == null ? "" : feature);
                    }
                    java.util.Map emptyParams = kotlin.collections.MapsKt.emptyMap();
                    BillingItem.BindingHelpers.logEvent("pro_page_year_click", emptyParams);
                    BillingItem.BindingHelpers.logEvent("pro_page_click_firstopen_2", emptyParams);
                }
                String sku = BillingUtils.INSTANCE.getProductId();
                long currentTimeMillis = System.currentTimeMillis();
                // The mask is shown and resumeTime is reset to 0 before the purchase starts, and
                // the click time is handed to the result callback.
                BillingPage.setMaskHidden(false);
                BillingPage.showMask = true;
                BillingPage.resumeTime = 0L;
                BillingNewStyleCallback purchaseResult = new BillingNewStyleCallback(BillingPage, currentTimeMillis);
                BillingRepository cached = BillingRepository.DEFAULT;
                BillingRepository repository = BillingRepository.getInstance();
                FragmentActivity activity = BillingPage.getActivity();
                // With no host activity the purchase cannot start, so the handler throws after the
                // mask has already been shown.
                if (activity == null) {
                    throw new NullPointerException();
                }
                repository.purchase(activity, sku, BillingPage, new BillingNewStylePurchaseCallback(BillingPage, purchaseResult, sku));
            }
            break;
        }
        case 2: {
            if (BillingPageJavaLangObjectNull) {
                // The restore-callback branch runs only when the page is hosted by a
                // BillingActivity.
                FragmentActivity activity = BillingPage.getActivity();
                if (activity instanceof BillingActivity) {
                    BillingActivity billingActivity = (BillingActivity) activity;
                    Objects.requireNonNull(billingActivity);
                    BillingRepository cached = BillingRepository.DEFAULT;
                    BillingRepository repository = BillingRepository.getInstance();
                    new BillingActivityRestoreCallback(billingActivity);
                    Objects.requireNonNull(repository);
                }
                BillingRepository cached = BillingRepository.DEFAULT;
                Objects.requireNonNull(BillingRepository.getInstance());
                RestoreToastHandler restoreToastHandler = RestoreToastHandler.INSTANCE;
            }
            break;
        }
        case 1: {
            if (BillingPageJavaLangObjectNull) {
                Activity activity = BillingPage.getActivity();
                // A page that is no longer attached has no activity, and the close click then does
                // nothing.
                if (activity != null) {
                    activity.finish();
                }
            }
            break;
        }
      }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
