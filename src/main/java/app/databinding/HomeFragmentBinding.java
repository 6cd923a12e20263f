/*
 * Binds the home screen layout to three variables: a HomeFragment, an enabled flag and a
 * HomeViewModel. The enabled flag sets the alpha of container and firstLayout. The view model's
 * floatVisible LiveData decides whether dimView is shown, and a change to that LiveData arrives
 * through onFieldChange() as dirty bit 0x1. Eight views get IndexedClickListener instances that
 * send their index to onItemClick(). That method reads mFragment at the moment of the click, so a
 * tap before setFragment() or after the fragment is set to null does nothing. Setters only mark
 * bits and request a rebind, and executeBindings() turns the accumulated bits into view updates.
 */
package app.databinding;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.camera.photoeditor.camera.CameraActivity;
import com.camera.photoeditor.ui.home.HomeFragment;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.draralio.sdk.R;

import java.util.Collections;

import app.billing.binding.BillingItem;
import app.dialog.DialogPrefs;
import app.home.ExpandHomeSheetTask;
import app.home.HideHomeSheetCallback;
import app.home.HomeEntryType;
import app.home.HomeViewModel;
import app.lucky.ui.click.IndexedClickListener;

public class HomeFragmentBinding extends HomeBinding implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views that have no binding expressions are found by layout id and placed in slots 9 to
        // 20 of the bindings array. The slot count of 21 passed to mapBindings covers slots 0
        // through 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 9);
        sViewsWithIds.put(photo.collage.cn.R.id.bg_bottom, 10);
        sViewsWithIds.put(photo.collage.cn.R.id.shadow, 11);
        sViewsWithIds.put(photo.collage.cn.R.id.image_bottom_left, 12);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_bottom_left, 13);
        sViewsWithIds.put(photo.collage.cn.R.id.image_bottom_right, 14);
        sViewsWithIds.put(photo.collage.cn.R.id.iv_add, 15);
        sViewsWithIds.put(photo.collage.cn.R.id.bottom_sheet, 16);
        sViewsWithIds.put(photo.collage.cn.R.id.bottom_pop, 17);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_edit, 18);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_beauty, 19);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_collage, 20);
    }
    /**
     * Bit 0x1 means the floatVisible LiveData changed, 0x2 the fragment, 0x4 enabled, 0x8 the view
     * model, and 0x10 a full rebind.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot;
    @NonNull
    public final com.camera.photoeditor.widget.round.RoundedConstraintLayout cardRoot;
    @NonNull
    public final android.view.View dimView;
    @NonNull
    public final android.view.View scrimView;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback23;
    @Nullable
    public final android.view.View.OnClickListener mCallback27;
    @Nullable
    public final android.view.View.OnClickListener mCallback26;
    @Nullable
    public final android.view.View.OnClickListener mCallback20;
    @Nullable
    public final android.view.View.OnClickListener mCallback24;
    @Nullable
    public final android.view.View.OnClickListener mCallback28;
    @Nullable
    public final android.view.View.OnClickListener mCallback25;
    @Nullable
    public final android.view.View.OnClickListener mCallback21;

    public HomeFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Layout ids are resolved once here. The resulting array gives the private constructor
        // every view by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields. Slot 0 is floatVisible, registered in executeBindings().
        super(bindingComponent, root, 1
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[8]
            , (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[7]
            , (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[6]
            , (net.vallara.common.UI.ShadowLayout) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            );
        this.container.setTag(null);
        this.firstLayout.setTag(null);
        this.firstCard.setTag(null);
        this.secondCard.setTag(null);
        this.thirdCard.setTag(null);
        this.coordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        this.cardRoot = (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[3];
        this.cardRoot.setTag(null);
        this.dimView = (android.view.View) bindings[4];
        this.dimView.setTag(null);
        this.scrimView = (android.view.View) bindings[5];
        this.scrimView.setTag(null);
        // Tagging the root with this binding lets the root view be mapped back to this binding
        // object.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback23 = new app.lucky.ui.click.IndexedClickListener(this, 7);
        mCallback27 = new app.lucky.ui.click.IndexedClickListener(this, 5);
        mCallback26 = new app.lucky.ui.click.IndexedClickListener(this, 3);
        mCallback20 = new app.lucky.ui.click.IndexedClickListener(this, 1);
        mCallback24 = new app.lucky.ui.click.IndexedClickListener(this, 8);
        mCallback28 = new app.lucky.ui.click.IndexedClickListener(this, 6);
        mCallback25 = new app.lucky.ui.click.IndexedClickListener(this, 4);
        mCallback21 = new app.lucky.ui.click.IndexedClickListener(this, 2);
        // invalidateAll() comes after all eight listeners are created, because the first pass
        // attaches them through the 0x10 branch.
        invalidateAll();
    }
    @Override
    public final void onItemClick(int listenerIndex, android.view.View viewArg0) {
        HomeFragment fragment;
        // Index-to-view mapping from executeBindings(): 1 container, 2 firstLayout, 3 cardRoot, 4
        // dimView, 5 scrimView, 6 thirdCard, 7 secondCard, 8 firstCard.
        switch (listenerIndex) {
            case 1:
                {
                    // Each case reads the fragment again when the tap happens, so a click that
                    // comes after the fragment was replaced goes to the current one.
                    fragment = mFragment;
                    if (fragment != null) {
                        fragment.checkNetwork();
                        Collections.singletonMap("from", "templates");
                    }
                    return;
                }
            case 2:
                {
                    fragment = mFragment;
                    if (fragment != null) {
                        // Setting enabled to false on the fragment's binding swaps the alphas on
                        // that binding's next pass: container falls to 0.49 and firstLayout rises
                        // to 1.0.
                        fragment.getBinding().setEnabled(Boolean.FALSE);
                        fragment.switchTab(HomeEntryType.PRO);
                        Collections.singletonMap("from", "pro");
                    }
                    return;
                }
            case 3:
                {
                    fragment = mFragment;
                    if (fragment != null) {
                        HomeViewModel viewModel = fragment.viewModel;
                        // Through the LiveData registration in executeBindings(), this makes dimView VISIBLE on
                        // the next pass.
                        viewModel.floatVisible.setValue(Boolean.TRUE);
                        ((HomeBinding) fragment.getBinding()).bottomSheet.postDelayed(new ExpandHomeSheetTask(fragment), 100L);
                        // The expansion was only posted with a 100 ms delay, so the hide callback
                        // set below is in place before ExpandHomeSheetTask runs.
                        BottomSheetBehavior behavior = fragment.behavior;
                        HideHomeSheetCallback callback = new HideHomeSheetCallback(fragment);
                        // replaces every registered sheet callback with the hide callback
                        Log.w("BottomSheetBehavior",
                                "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.");
                        behavior.setBottomSheetCallback(callback);
                        LottieAnimationView lottieAnimationView = ((HomeBinding) fragment.getBinding()).animation;
                        Collections.singletonMap("mode", lottieAnimationView.isAnimating() ? "gif" : "notgif");
                        LottieAnimationView animationView = ((HomeBinding) fragment.getBinding()).animation;
                        // Progress is reset to 0 before playAnimation(), so each tap plays the
                        // animation from its first frame, even if an earlier play stopped partway.
                        animationView.setProgress(0.0F);
                        ((HomeBinding) fragment.getBinding()).animation.playAnimation();
                        // The plus tap is stored as a persistent boolean preference that stays set
                        // after the screen is gone.
                        DialogPrefs.INSTANCE.putBoolean2("pref_key_home_has_add_button_click", true);
                        Collections.singletonMap("from", "plus");
                        BillingItem.BindingHelpers.trackEvent("homepage_click", kotlin.collections.MapsKt.emptyMap());
                    }
                    return;
                }
            case 4:
                {
                    fragment = mFragment;
                    if (fragment != null) {
                        // Index 4 (dimView) and index 5 (scrimView) both only hide the bottom
                        // sheet.
                        fragment.hideBottomSheet();
                    }
                    return;
                }
            case 5:
                {
                    fragment = mFragment;
                    if (fragment != null) {
                        fragment.hideBottomSheet();
                    }
                    return;
                }
            case 6:
                {
                    fragment = mFragment;
                    if (fragment != null) {
                        // One empty map serves as the parameters for all three events in this
                        // case.
                        java.util.Map emptyParams = kotlin.collections.MapsKt.emptyMap();
                        BillingItem.BindingHelpers.trackEvent("homepage_click", emptyParams);
                        BillingItem.BindingHelpers.trackEvent("home_edit_click", emptyParams);
                        BillingItem.BindingHelpers.logEvent("edit_button_click", emptyParams);
                        FragmentActivity activity = fragment.getActivity();
                        PhotoPickActivity.launch(activity, "edit", "home edit");
                        Collections.singletonMap("button", "edit");
                        // Each of the three launch cases opens its activity first and then hides
                        // the bottom sheet.
                        fragment.hideBottomSheet();
                    }
                    return;
                }
            case 7:
                {
                    fragment = mFragment;
                    if (fragment != null) {
                        java.util.Map emptyParams = kotlin.collections.MapsKt.emptyMap();
                        BillingItem.BindingHelpers.trackEvent("homepage_click", emptyParams);
                        BillingItem.BindingHelpers.logEvent("collage_button_click", emptyParams);
                        FragmentActivity activity = fragment.getActivity();
                        PhotoPickActivity.launch(activity, "collage", "home collage");
                        Collections.singletonMap("button", "collage");
                        fragment.hideBottomSheet();
                    }
                    return;
                }
            case 8:
                {
                    fragment = mFragment;
                    if (fragment != null) {
                        java.util.Map emptyParams = kotlin.collections.MapsKt.emptyMap();
                        BillingItem.BindingHelpers.trackEvent("homepage_click", emptyParams);
                        BillingItem.BindingHelpers.trackEvent("home_camera_click", emptyParams);
                        Collections.singletonMap("button", "camera");
                        CameraActivity.Launcher companion = CameraActivity.COMPANION;
                        Context context = fragment.getContext();
                        // The mask 4 marks the third argument as defaulted, so the false passed
                        // here gives way to that parameter's default value.
                        CameraActivity.Launcher.start$default(companion, context, "home camera", false, 4);
                        fragment.hideBottomSheet();
                    }
                    return;
                }
            default:
                // Indexes outside 1 to 8 fall through and do nothing.
                return;
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read outside the lock. A setter that runs after the snapshot sets its
        // bit again, so another pass will pick up its value.
        java.lang.Boolean enabled = mEnabled;
        HomeViewModel viewModel = mItem;
        float firstLayoutAlpha = 0f;
        float containerAlpha;

        // Mask 0x14 is enabled or a full rebind. When enabled is true, firstLayout gets alpha 0.49
        // and container gets 1.0. When enabled is false, or null (which unboxes to false),
        // container gets 0.49 and firstLayout gets 1.0.
        if ((dirtyFlags & 0x14L) != 0) {
            boolean enabledValue = ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0x14L) != 0) {
                if(enabledValue) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            firstLayoutAlpha = enabledValue ? 0.49f : 1.0f;
            containerAlpha = enabledValue ? 1.0f : 0.49f;
        } else {
            // The 0 is never written to a view, because setAlpha runs only under the same 0x14
            // mask that assigns the real value.
            containerAlpha = 0f;
        }
        int dimVisibility = 0;
        // Mask 0x19 is a LiveData change, a view-model change or a full rebind, and each of these
        // can change dimView's visibility.
        if ((dirtyFlags & 0x19L) != 0) {
                LiveData floatVisibleData = null;
                if (viewModel != null) {
                    // read mViewModel.floatVisible
                    floatVisibleData = viewModel.floatVisible;
                }
                // Slot 0 is pointed at the current view model's LiveData, so replacing the view
                // model moves the observation to the new LiveData. A null view model passes null
                // to the registration.
                updateLiveDataRegistration(0, floatVisibleData);

                // A null view model or a null LiveData value unboxes to false, which makes dimView
                // GONE.
                boolean floatVisible = ViewDataBinding.safeUnbox(
                        floatVisibleData != null ? (java.lang.Boolean) floatVisibleData.getValue() : null);

            if((dirtyFlags & 0x19L) != 0) {
                if(floatVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // read mViewModel.floatVisible.getValue() ? View.VISIBLE : View.GONE
            dimVisibility = ((floatVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // View.setAlpha needs API level 11 (HONEYCOMB), which is why the SDK check sits next to
        // the dirty-bit test.
        if ((dirtyFlags & 0x14L) != 0 && ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
            this.container.setAlpha(containerAlpha);
            this.firstLayout.setAlpha(firstLayoutAlpha);
        }
        // The listeners are final and never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.container.setOnClickListener(mCallback20);
            this.firstLayout.setOnClickListener(mCallback21);
            this.firstCard.setOnClickListener(mCallback24);
            this.secondCard.setOnClickListener(mCallback23);
            this.thirdCard.setOnClickListener(mCallback28);
            this.cardRoot.setOnClickListener(mCallback26);
            this.dimView.setOnClickListener(mCallback25);
            this.scrimView.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.dimView.setVisibility(dimVisibility);
        }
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
        // Ids 14, 2 and 33 are the same ids that setFragment, setEnabled and setItem pass to
        // notifyPropertyChanged.
        if (14 == variableId) {
            setFragment((HomeFragment) variable);
        } else if (2 == variableId) {
            setEnabled((Boolean) variable);
        } else if (33 == variableId) {
            setItem((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable HomeFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // No mask in executeBindings() tests 0x2. The fragment is read only when a click
            // arrives, so changing it needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        this.mEnabled = enabled;
        synchronized(this) {
            // Bit 0x4 falls inside mask 0x14, so the next pass recomputes both alphas.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable HomeViewModel item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 0x8 falls inside mask 0x19, so the next pass registers the new view model's
            // floatVisible and recomputes dimView's visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field. The constructor passes a count of 1, and no
                // other slot is registered.
                return onChangeItemFloatVisible((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Field slot 0 is the floatVisible LiveData registered in executeBindings(). Only an all-properties change
     * marks it dirty and requests a rebind.
     */
    private boolean onChangeItemFloatVisible(MutableLiveData itemFloatVisible, int fieldId) {
        // 0 is the id for "all properties"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x10 is part of every mask tested in executeBindings() and
                // makes the other bits redundant.
                mDirtyFlags = 0x10L;
        }
        // The rebind request makes the 0x10 assigned above take effect on the next pass.
        super.requestRebind();
    }
}
