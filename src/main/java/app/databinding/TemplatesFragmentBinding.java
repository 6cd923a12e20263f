/*
 * Binds a templates screen: an app bar, a search field, a header, an empty layout, a divider, a
 * bottom layout and two RecyclerViews under a ConstraintLayout root. Two variables, a
 * TemplatesFragment and a HomeViewModel, come in through setVariable. Four LiveData values of the
 * view model are observed and turned into VISIBLE or GONE for the divider, search field, header
 * and empty layout, while a plain view-model flag drives the bottom layout. Each change sets a bit
 * in mDirtyFlags, and executeBindings recomputes only the views whose masks match. Clicks go
 * through IndexedClickListener into onItemClick, which calls whichever fragment or view model is
 * current at click time.
 */
package app.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.community.inspiration.personal.CombinedLiveData;
import app.home.ABTestHelper;
import app.home.HomeViewModel;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.ui.home.template.TemplatesFragment;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;

import photo.collage.cn.R;

public class TemplatesFragmentBinding extends TemplatesBindingBase  implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        // Slots 0 to 7 are views located by binding tags (the root and the click- or
        // visibility-bound views), so id-found views start at 8, giving 15 slots in total.
        sViewIds.put(R.id.appbar, 8);
        sViewIds.put(com.kwad.sdk.R.id.title, 9);
        sViewIds.put(R.id.tv_free_trial, 10);
        sViewIds.put(R.id.tv_title, 11);
        sViewIds.put(R.id.tags_recycler_view, 12);
        sViewIds.put(R.id.swipe_refresh_layout, 13);
        sViewIds.put(R.id.recycler_view, 14);
    }
    /**
     * Bits: 0x1 shouldRefresh, 0x2 searchTestEnabled, 0x4 floatVisibility, 0x8 isHomeAb, 0x10
     * fragment, 0x40 view model, 0x80 invalidate all; higher bits are only set inside
     * executeBindings, on its local copy.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @Nullable
    public final View.OnClickListener clearButtonClickListener;
    @Nullable
    public final View.OnClickListener emptyContainerClickListener;
    @Nullable
    public final View.OnClickListener dividerClickListener;
    @Nullable
    public final View.OnClickListener headerLayoutClickListener;
    @Nullable
    public final View.OnClickListener backButtonClickListener;

    public TemplatesFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewIds));
    }
    @SuppressLint("RestrictedApi")
    private TemplatesFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, matching the LiveData slots 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (AppBarLayout) bindings[8]
            , (EditText) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (RoundedConstraintLayout) bindings[5]
            , (View) bindings[7]
            , (RecyclerView) bindings[14]
            , (SwipeRefreshLayout) bindings[13]
            , (RecyclerView) bindings[12]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        // Clearing these tags removes the markers mapBindings used to find the bound views.
        this.imageClose.setTag(null);
        this.imgCancel.setTag(null);
        this.divider.setTag(null);
        this.emptyLayout.setTag(null);
        this.headerContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchEdit.setTag(null);
        this.bottomLayout = (ConstraintLayout) bindings[4];
        this.bottomLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        clearButtonClickListener = new IndexedClickListener(this, 4);
        // Each listener's id is the sourceId switched on in onItemClick: 1 back, 2
        // empty container, 3 header, 4 clear, 5 divider.
        emptyContainerClickListener = new IndexedClickListener(this, 2);
        dividerClickListener = new IndexedClickListener(this, 5);
        headerLayoutClickListener = new IndexedClickListener(this, 3);
        backButtonClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x80 matches every mask in executeBindings, including the listener block, so
                // click listeners are attached only in a pass after invalidateAll.
                mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the fragment id and 33 the view model id; the ABTestHelper under id 1 is cast but
        // not kept, and unknown ids return false.
        if (14 == variableId) {
            setFragment((TemplatesFragment) variable);
        }
        else if (1 == variableId) {
            // accepted, but this layout binds nothing from it
            ABTestHelper abTestHelper = (ABTestHelper) variable;
        }
        else if (33 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable TemplatesFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // 0x10 is in no executeBindings mask, so a new fragment rebinds no view; onItemClick
            // reads mFragment when a click happens.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x40 is in every visibility mask, so a new view model re-reads all four LiveData
            // values and homeSearchAb and moves each observer to the new instance.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; each handler sets only its
        // own bit, and a true result makes the binding schedule a rebind.
        switch (localFieldId) {
                case 0 :
                    return onChangeShouldRefresh((MutableLiveData<Boolean>) object, fieldId);
                case 1 :
                    return onChangeSearchTestEnabled((MutableLiveData<Boolean>) object, fieldId);
                case 2 :
                    return onChangeFloatVisibility((CombinedLiveData) object, fieldId);
                case 3 :
                    return onChangeIsHomeAb((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShouldRefresh(MutableLiveData<Boolean> shouldRefresh, int fieldId) {
        // fieldId 0 means the whole value changed; any other id leaves the flags alone and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchTestEnabled(MutableLiveData<Boolean> searchTestEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFloatVisibility(CombinedLiveData floatVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsHomeAb(LiveData<Boolean> isHomeAb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelBottomLayoutVisible = false;
        int bottomLayoutVisibility = 0;
        java.lang.Boolean shouldRefreshGetValue = null;
        MutableLiveData<java.lang.Boolean> viewModelShouldRefresh = null;
        boolean shouldRefresh = false;
        int dividerVisibility = 0;
        java.lang.Boolean searchTestEnabledGetValue = null;
        MutableLiveData<java.lang.Boolean> viewModelSearchTestEnabled = null;
        boolean searchTestEnabled = false;
        int searchEditVisibility = 0;
        HomeViewModel viewModel = mViewModel;
        CombinedLiveData viewModelFloatVisibility = null;
        java.lang.Boolean viewModelFloatVisibilityGetValue = null;
        boolean viewModelFloatVisibilitySafeUnbox = false;
        int headerVisibility = 0;
        java.lang.Boolean isHomeAbGetValue = null;
        LiveData<java.lang.Boolean> viewModelIsHomeAb = null;
        boolean isHomeAb = false;
        int emptyLayoutVisibility = 0;

        // 0xcf is the union of the masks below (0x80|0x40 with 0x1, 0x2, 0x4 and 0x8); it leaves
        // out 0x10, so a fragment-only change skips all value reading.
        if ((dirtyFlags & 0xcfL) != 0) {
                // homeSearchAb is a plain field and is not observed, so a change to it reaches the
                // screen only when the view model is set again or everything is invalidated.
                if ((dirtyFlags & 0xc0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.bottomLayoutVisible
                            viewModelBottomLayoutVisible = viewModel.homeSearchAb;
                        }
                        // the taken branch is also recorded in the dirty flags
                        if (viewModelBottomLayoutVisible) {
                            dirtyFlags |= 0x2000L;
                        } else {
                            dirtyFlags |= 0x1000L;
                        }
                        bottomLayoutVisibility = ((viewModelBottomLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.shouldRefresh
                            viewModelShouldRefresh = viewModel.shouldRefresh;
                        }
                        // Registering null when the view model is missing drops any observer on
                        // slot 0; with a LiveData, later changes come back through onFieldChange
                        // as localFieldId 0.
                        updateLiveDataRegistration(0, viewModelShouldRefresh);


                        if (viewModelShouldRefresh != null) {
                            // read viewModel.shouldRefresh.getValue()
                            shouldRefreshGetValue = viewModelShouldRefresh.getValue();
                        }


                        // safeUnbox turns null into false, so a LiveData with no value yet hides
                        // the divider. Example: view model set, shouldRefresh holds null,
                        // shouldRefresh becomes false, dividerVisibility becomes GONE.
                        shouldRefresh = ViewDataBinding.safeUnbox(shouldRefreshGetValue);
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.searchTestEnabled
                            viewModelSearchTestEnabled = viewModel.searchTestEnabled;
                        }
                        updateLiveDataRegistration(1, viewModelSearchTestEnabled);


                        if (viewModelSearchTestEnabled != null) {
                            // read viewModel.searchTestEnabled.getValue()
                            searchTestEnabledGetValue = viewModelSearchTestEnabled.getValue();
                        }


                        searchTestEnabled = ViewDataBinding.safeUnbox(searchTestEnabledGetValue);
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.floatVisibility
                            viewModelFloatVisibility = viewModel.floatVisibility;
                        }
                        updateLiveDataRegistration(2, viewModelFloatVisibility);


                        if (viewModelFloatVisibility != null) {
                            // read viewModel.floatVisibility.getValue()
                            viewModelFloatVisibilityGetValue = (java.lang.Boolean) viewModelFloatVisibility.getValue();
                        }


                        viewModelFloatVisibilitySafeUnbox = ViewDataBinding.safeUnbox(viewModelFloatVisibilityGetValue);
                        if (viewModelFloatVisibilitySafeUnbox) {
                            dirtyFlags |= 0x8000L;
                        } else {
                            dirtyFlags |= 0x4000L;
                        }
                        headerVisibility = ((viewModelFloatVisibilitySafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isHomeAb
                            viewModelIsHomeAb = viewModel.isHomeAb;
                        }
                        updateLiveDataRegistration(3, viewModelIsHomeAb);


                        if (viewModelIsHomeAb != null) {
                            // read viewModel.isHomeAb.getValue()
                            isHomeAbGetValue = viewModelIsHomeAb.getValue();
                        }


                        isHomeAb = ViewDataBinding.safeUnbox(isHomeAbGetValue);
                }
            // Each visibility uses the same mask as its read block, so it is computed only from a
            // freshly read value; otherwise the int stays 0 and the matching setVisibility below
            // is skipped.
            if((dirtyFlags & 0xc1L) != 0) {
                if (shouldRefresh) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
                dividerVisibility = ((shouldRefresh) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if((dirtyFlags & 0xc2L) != 0) {
                if (searchTestEnabled) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
                searchEditVisibility = ((searchTestEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if((dirtyFlags & 0xc8L) != 0) {
                if (isHomeAb) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
                emptyLayoutVisibility = ((isHomeAb) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Example: shouldRefresh turns true, onFieldChange sets 0x1, 0xc1 matches, and only the
        // divider becomes VISIBLE while the other views keep their state.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.searchEdit.setVisibility(searchEditVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.headerContainer.setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.emptyLayout.setVisibility(emptyLayoutVisibility);
        }
        // Mapping applied here: imageClose to 1, imgCancel to 4, divider to 5, emptyLayout to 2,
        // headerContainer to 3.
        if ((dirtyFlags & 0x80L) != 0) {

            this.imageClose.setOnClickListener(backButtonClickListener);
            this.imgCancel.setOnClickListener(clearButtonClickListener);
            this.divider.setOnClickListener(dividerClickListener);
            this.emptyLayout.setOnClickListener(emptyContainerClickListener);
            this.headerContainer.setOnClickListener(headerLayoutClickListener);
        }
        // Applied whenever a view model is set or everything is invalidated, using the value read
        // from homeSearchAb above.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.bottomLayout.setVisibility(bottomLayoutVisibility);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // fragment
        TemplatesFragment fragment = mFragment;
        // viewModel != null
        boolean hasViewModel = false;
        // fragment != null
        boolean hasFragment = false;
        // viewModel
        HomeViewModel viewModel = mViewModel;



        // mFragment and mViewModel are read at click time, so listeners attached once keep calling
        // whatever was set last; a null target makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // fragment != null
                hasFragment = (fragment) != (null);
                if (hasFragment) {



                    // Source 1, the imageClose listener, and source 5, the divider listener, both
                    // end in hideKeyboard.
                    fragment.hideKeyboard();
                }
                break;
            }
            case 2: {
                // fragment != null
                hasFragment = (fragment) != (null);
                if (hasFragment) {



                    // Source 2 comes from the emptyLayout click.
                    fragment.openTemplateBilling();
                }
                break;
            }
            case 3: {
                // fragment != null
                hasFragment = (fragment) != (null);
                if (hasFragment) {



                    // Source 3 comes from the headerContainer click.
                    fragment.openProBilling();
                }
                break;
            }
            case 4: {
                // viewModel != null
                hasViewModel = (viewModel) != (null);
                // viewModel != null
                if (hasViewModel) {



                    // Source 4, the imgCancel listener, is the only case that calls the view model
                    // instead of the fragment.
                    viewModel.dismissFloat();
                }
                break;
            }
            case 5: {
                // fragment != null
                hasFragment = (fragment) != (null);
                if (hasFragment) {



                    fragment.hideKeyboard();
                }
                break;
            }
        }
    }
}
