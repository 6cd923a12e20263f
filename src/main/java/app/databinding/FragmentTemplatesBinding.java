/*
 * Binds the templates screen layout: it looks up its views, shows emptyContainer from the view
 * model's homeSearchAb field and roundedContainer from its floatVisibility LiveData, and sends
 * three click listeners to the fragment or the view model. Setters and the LiveData callback only
 * set bits in mDirtyFlags and request a rebind; executeBindings takes and clears them under the
 * lock and updates only the sections whose inputs changed. homeSearchAb is a plain field, so it is
 * read again only when the view model is replaced or everything is invalidated, while
 * floatVisibility is observed. Listener objects are made once and attached on a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.camera.photoeditor.ui.home.template.BaseTemplateFragment;

import app.community.inspiration.personal.CombinedLiveData;
import app.home.HomeViewModel;
import app.lucky.ui.click.IndexedClickListener;

import photo.collage.cn.R;

public class FragmentTemplatesBinding extends TemplatesNewBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Maps view ids without binding expressions to indexes 5 to 13 of the array mapBindings fills;
     * the constructor's casts must match these indexes.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coordinator, 5);
        sViewsWithIds.put(R.id.appbar, 6);
        sViewsWithIds.put(com.kwad.sdk.R.id.title, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.feature_recycler_view, 9);
        sViewsWithIds.put(R.id.tags_recycler_view, 10);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.btn_floating, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener reloadListener;
    @Nullable
    public final android.view.View.OnClickListener sortListener;
    @Nullable
    public final android.view.View.OnClickListener refreshListener;

    public FragmentTemplatesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 14 covers indexes 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private FragmentTemplatesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed-field slot, slot 0, for floatVisibility.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.emptyContainer.setTag(null);
        this.imageThree.setTag(null);
        this.imageTwo.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roundedContainer.setTag(null);
        // Storing the binding under the dataBinding tag lets DataBindingUtil.getBinding(root)
        // return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.reloadListener = new IndexedClickListener(this, 2);
        this.sortListener = new IndexedClickListener(this, 1);
        this.refreshListener = new IndexedClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone triggers every section, since the masks 0xc, 0xd and 0x8 in
                // executeBindings all include it.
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
        // Id 14 takes the fragment and id 33 the view model; a wrong type throws
        // ClassCastException at the cast and other ids return false.
        if (14 == variableId) {
            setFragment((com.camera.photoeditor.ui.home.template.TemplatesNewFragment) variable);
        }
        else if (33 == variableId) {
            setViewModel((app.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.camera.photoeditor.ui.home.template.TemplatesNewFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // Bit 0x2 is in none of executeBindings' masks, so a new fragment updates no views and
            // is used only by clicks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable app.home.HomeViewModel templateModel) {
        this.mViewModel = templateModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xc and 0xd, so the next pass re-reads homeSearchAb and moves the
            // floatVisibility observer to the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the floatVisibility LiveData; other slots are ignored and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTemplateModelFloatVisibility((app.community.inspiration.personal.CombinedLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTemplateModelFloatVisibility(app.community.inspiration.personal.CombinedLiveData templateModelFloatVisibility, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which asks for a rebind; other ids change
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int emptyVisibility = 0;
        CombinedLiveData<java.lang.Boolean, java.lang.Boolean, java.lang.Boolean> templateModelFloatVisibility = null;
        int containerVisibility = 0;
        HomeViewModel templateModel = this.mViewModel;
        boolean templateModelHomeSearchAb = false;
        java.lang.Boolean templateModelFloatVisibilityGetValue = null;
        boolean floatVisible = false;

        synchronized(this) {
            // Taking and clearing the flags under the lock means a change during this pass sets
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Mask 0xc means a new view model or a full invalidation; a floatVisibility change
            // alone sets only 0x1, and 0x1 & 0xc is 0, so homeSearchAb is not re-read and
            // emptyContainer keeps its visibility.
            if ((dirtyFlags & 0xcL) != 0) {

                // With no model homeSearchAb stays false, so emptyContainer is hidden.
                if (templateModel != null) {
                    // read templateModel.homeSearchAb
                    templateModelHomeSearchAb = templateModel.homeSearchAb;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (templateModelHomeSearchAb) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read templateModel.homeSearchAb ? View.VISIBLE : View.GONE
                emptyVisibility = (templateModelHomeSearchAb) ? (View.VISIBLE) : (View.GONE);
            }

                // This part runs for any bit of 0xd; with no model the LiveData stays null, the
                // slot 0 registration drops any earlier observer, and safeUnbox turns the missing
                // value into false, hiding roundedContainer.
                if (templateModel != null) {
                    // read templateModel.floatVisibility
                    templateModelFloatVisibility = templateModel.floatVisibility;
                }
                // Registering on every pass keeps slot 0 on the current model's floatVisibility,
                // so its changes reach onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, templateModelFloatVisibility);
                if (templateModelFloatVisibility != null) {
                    // read templateModel.floatVisibility.getValue()
                    templateModelFloatVisibilityGetValue = templateModelFloatVisibility.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(templateModel.floatVisibility.getValue())
                floatVisible = androidx.databinding.ViewDataBinding.safeUnbox(templateModelFloatVisibilityGetValue);
            if ((dirtyFlags & 0xdL) != 0) {
                if (floatVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(templateModel.floatVisibility.getValue()) ? View.VISIBLE : View.GONE
                containerVisibility = (floatVisible) ? (View.VISIBLE) : (View.GONE);
        }
        // imageThree gets the sort listener, imageTwo refresh and roundedContainer reload; they
        // are attached only when bit 0x8 is set.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imageThree.setOnClickListener(sortListener);
            this.imageTwo.setOnClickListener(refreshListener);
            this.roundedContainer.setOnClickListener(reloadListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // roundedContainer is VISIBLE when floatVisibility holds true and GONE for false or
            // null.
            this.roundedContainer.setVisibility(containerVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // emptyContainer follows homeSearchAb: VISIBLE when true, GONE otherwise.
            this.emptyContainer.setVisibility(emptyVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        BaseTemplateFragment fragment = this.mFragment;
        // templateModel
        HomeViewModel templateModel = this.mViewModel;


        // Each case checks only the object it calls, so refresh (3) still works with no fragment
        // set, and reload (2) and sort (1) still work with no view model; other ids do nothing.
        switch(sourceId) {
            case 2: {
                // fragment != null
                if (fragment != null) {
                    // fragment.openProBilling()
                    fragment.openProBilling();
                }
                break;
            }
            // Refresh goes to the view model rather than the fragment.
            case 3: {
                // templateModel != null
                if (templateModel != null) {
                    // templateModel.dismissFloat()
                    templateModel.dismissFloat();
                }
                break;
            }
            case 1: {
                // fragment != null
                if (fragment != null) {
                    // fragment.trackSettingsVisit()
                    fragment.trackSettingsVisit();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): templateModel.floatVisibility
        flag 1 (0x2L): fragment
        flag 2 (0x4L): templateModel
        flag 3 (0x8L): invalidateAll, binds the click listeners
        flags 4-5 (0x10L-0x20L): branches of templateModel.homeSearchAb
        flags 6-7 (0x40L-0x80L): branches of templateModel.floatVisibility
    flag mapping end*/
}
