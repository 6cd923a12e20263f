/*
 * Binds the fit editor screen. It maps the layout's views, wires two included layouts, and turns a
 * fragment plus a view model into list visibilities, selection states and click handlers. Setters
 * and LiveData callbacks record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later swaps the flags to zero under the lock and reapplies only the groups whose
 * bits are set. Bit 1 is the observed loading LiveData, bit 2 the fragment, bit 4 the view model
 * and bit 8 a full refresh; clicks come back through onItemClick by listener index and go to the
 * current fragment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.binding.BillingItem;
import app.collage3.BackgroundManager;
import app.edit.menu.effect.BackgroundElement;
import app.edit.sticker.EditorFilterTracker;
import app.beauty.bean.BackgroundListViewModel;
import app.editor.group.FitGroupItem;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.background.FitEditorFragment;
import com.camera.photoeditor.widget.shape.ShapeContainerView;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

public class FitEditorBinding4 extends FitEditorBinding3 implements IndexedClickListener.OnItemClickListener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first rebind that has the fragment bit set and a non-null fragment, then
     * reused with only its fragment field reassigned.
     */
    public FitScrollListener mFitScrollListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 8.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final ClickableTextBinding mFreeTodayCheckView;
    @Nullable
    public final ImagePairBinding2 mEditorBottomLayout;
    @Nullable
    public final View.OnClickListener fillClickListener;
    @Nullable
    public final View.OnClickListener fitClickListener;
    @Nullable
    public final View.OnClickListener ratioClickListener;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        // Sixteen slots: index 0 is the root, 1 to 5 are the tagged views, 6 and 7 the two
        // included layouts and 8 to 15 the views found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"editor_bottom_layout", "free_today_check_view"}, new int[]{6, 7}, new int[]{R.layout.editor_bottom_layout, R.layout.free_today_check_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 8);
        sViewsWithIds.put(R.id.show_img, 9);
        sViewsWithIds.put(R.id.shape_container, 10);
        sViewsWithIds.put(R.id.bottom_container, 11);
        sViewsWithIds.put(R.id.group_container, 12);
        sViewsWithIds.put(R.id.item_group, 13);
        sViewsWithIds.put(R.id.group_item_recycler_view, 14);
        sViewsWithIds.put(R.id.guideline, 15);
    }

    public FitEditorBinding4(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings walks the view tree once and returns the views in an array indexed by the
        // slots declared in the static block.
        this(component, root, ViewDataBinding.mapBindings(component, root, 16, sIncludes, sViewsWithIds));
    }

    // The mapped views have to be resolved before the superclass constructor runs.
    private FitEditorBinding4(DataBindingComponent component, View root, Object[] bindings) {
        // The third argument 1 tells the base class there is one observable local field, the
        // loading LiveData registered under id 0 in executeBindings.
        super(component, root, 1, (FrameLayout) bindings[8], (View) bindings[11], (FrameLayout) bindings[12],
                (RecyclerView) bindings[14], (RecyclerView) bindings[2], (Guideline) bindings[15],
                (FrameLayout) bindings[3], (LinearLayout) bindings[13], (RecyclerView) bindings[1],
                (ShapeContainerView) bindings[10], (GLZoomImageView) bindings[9], (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[4]);

        // Clears the tags the layout used for mapping, leaving the views' tags free for other use.
        this.fitPreviewList.setTag(null);
        this.fitContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mEditorBottomLayout = (ImagePairBinding2) bindings[6];
        if (this.mEditorBottomLayout != null) {
            // Registering the include lets it share this binding's lifecycle owner and rebind
            // scheduling.
            setContainedBinding(this.mEditorBottomLayout);
        }
        this.mFreeTodayCheckView = (ClickableTextBinding) bindings[7];
        if (this.mFreeTodayCheckView != null) {
            setContainedBinding(this.mFreeTodayCheckView);
        }

        this.fitThumbList.setTag(null);
        this.fitTitle.setTag(null);
        this.fitSubtitle.setTag(null);

        // Storing this binding on the root lets lookups that start from the view find it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Index 3 is the fill action, 1 the fit container and 2 the ratio action; onItemClick
        // dispatches on these numbers, and executeBindings attaches them to fitTitle, fitContainer
        // and fitSubtitle.
        this.fillClickListener = new IndexedClickListener(this, 3);
        this.fitClickListener = new IndexedClickListener(this, 1);
        this.ratioClickListener = new IndexedClickListener(this, 2);

        // Sets the full-refresh bit so the listeners and fixed text are applied on the first
        // rebind.
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int index, View view) {
        FitEditorFragment fragment;
        // Each branch reads mFitFragment at click time, so a click before a fragment is set does
        // nothing.
        switch (index) {
            case 3:
                fragment = this.mFitFragment;
                if (fragment != null) {
                    // Fill and ratio both write the same flag: fill sets it false and ratio sets
                    // it true, and executeBindings uses it to choose which list is visible.
                    fragment.getViewModel().loading.setValue(Boolean.FALSE);
                    FlurryAgent.logEvent("fit_fill_button_click", kotlin.collections.MapsKt.emptyMap());
                    FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
                }
                break;
            case 2:
                fragment = this.mFitFragment;
                if (fragment != null) {
                    fragment.getViewModel().loading.setValue(Boolean.TRUE);
                    FlurryAgent.logEvent("fit_ratio_button_click", kotlin.collections.MapsKt.emptyMap());
                    FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
                }
                break;
            case 1:
                fragment = this.mFitFragment;
                if (fragment != null) {
                    fragment.onFitContainerClick();
                }
                break;
        }
    }

    @Override
    public void executeBindings() {
        int loadingVisibility;
        int thumbVisibility;
        BackgroundListViewModel viewModel;
        long dirtyFlags;
        boolean loading;
        boolean notLoading;
        LiveData loadingLiveData;
        int previewVisibility;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FitEditorFragment fitEditorFragment = this.mFitFragment;
        viewModel = this.mViewModel;
        FitScrollListener scrollListener;
        // Mask 10 is the fragment bit (2) or a full refresh (8).
        if ((10L & dirtyFlags) != 0L && fitEditorFragment != null) {
            scrollListener = this.mFitScrollListener;
            if (scrollListener == null) {
                scrollListener = new FitScrollListener();
                this.mFitScrollListener = scrollListener;
            }
            scrollListener.fragment = fitEditorFragment;
        } else {
            // With the fragment bit set but no fragment, the null listener passed below clears the
            // click handler on the included view.
            scrollListener = null;
        }

        // Mask 13 is the LiveData change (1), the view model (4) or a full refresh (8).
        if ((13L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                loadingLiveData = viewModel.loading;
            } else {
                loadingLiveData = null;
            }
            // Re-registering on each pass moves the observer to the new view model's LiveData, or
            // drops it when the view model is null.
            this.updateLiveDataRegistration(0, loadingLiveData);
            // A null view model or a null value unboxes to false, which gives the fill state.
            loading = ViewDataBinding.safeUnbox(loadingLiveData != null ? (Boolean) loadingLiveData.getValue() : null);
            if ((dirtyFlags & 13) != 0L) {
                if (loading) {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                }
            }
            // Worked example: true hides the preview list, shows the thumb list and marks
            // fitSubtitle selected; false does the reverse and marks fitTitle selected.
            if (loading) {
                loadingVisibility = View.GONE;
            } else {
                loadingVisibility = View.VISIBLE;
            }
            if (loading) {
                thumbVisibility = View.VISIBLE;
            } else {
                thumbVisibility = View.GONE;
            }
            notLoading = ViewDataBinding.safeUnbox(!loading);
            previewVisibility = loadingVisibility;
        } else {
            // These defaults are never applied, because the block that writes the views uses the
            // same mask 13.
            thumbVisibility = 0;
            notLoading = false;
            previewVisibility = 0;
            loading = false;
        }
        if ((13L & dirtyFlags) != 0L) {
            this.fitPreviewList.setVisibility(previewVisibility);
            this.fitThumbList.setVisibility(thumbVisibility);
            BillingItem.BindingHelpers.setSelectedState(this.fitTitle, notLoading);
            BillingItem.BindingHelpers.setSelectedState(this.fitSubtitle, loading);
        }

        // Listeners and the fixed text depend on no variable, so they hang on the full-refresh bit
        // alone.
        if ((8L & dirtyFlags) != 0L) {
            this.fitContainer.setOnClickListener(this.fitClickListener);
            this.mFreeTodayCheckView.setText("fits");
            this.fitTitle.setOnClickListener(this.fillClickListener);
            this.fitSubtitle.setOnClickListener(this.ratioClickListener);
        }

        if ((dirtyFlags & 10) != 0) {
            this.mEditorBottomLayout.setConfig(fitEditorFragment);
            this.mFreeTodayCheckView.setClickListener(scrollListener);
        }

        // The includes are rebound on every pass, whatever bits were set here.
        executeBindingsOn(this.mEditorBottomLayout);
        executeBindingsOn(this.mFreeTodayCheckView);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean dirtied = false;
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData liveData = (MutableLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                dirtied = true;
            }
        }
        return dirtied;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either include also counts, so callers wait for the whole tree.
        if (this.mEditorBottomLayout.hasPendingBindings()) {
            return true;
        }
        if (this.mFreeTodayCheckView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 8 alone reaches every mask in executeBindings.
            this.mDirtyFlags = 8L;
        }
        this.mEditorBottomLayout.invalidateAll();
        this.mFreeTodayCheckView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setFitEditorFragment(@Nullable FitEditorFragment fitEditorFragment) {
        mFitFragment = fitEditorFragment;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // 14 is the same variable id that setVariable routes to this setter; 33 is the view model.
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mEditorBottomLayout.setLifecycleOwner(lifecycleOwner);
        mFreeTodayCheckView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean success = false;
        switch (variableId) {
            case 33:
                // Unknown ids return false so the caller can tell the variable is not part of this
                // layout.
                setViewModel((BackgroundListViewModel) object);
                success = true;
                break;
            case 14:
                setFitEditorFragment((FitEditorFragment) object);
                success = true;
                break;

        }

        return success;
    }

    @Override
    public void setViewModel(@Nullable BackgroundListViewModel backgroundListViewModel) {
        this.mViewModel = backgroundListViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        this.notifyPropertyChanged(33);
        this.requestRebind();
    }


    /**
     * Click handler handed to the free-today check include; its fragment must be set before a
     * click, since onClick reads it without a null check.
     */
    public static class FitScrollListener implements View.OnClickListener {
        public FitEditorFragment fragment;

        // Scrolls the preview list to the first available item and hides the clicked view.
        @Override
        public void onClick(View view) {
            FitEditorFragment fitFragment = this.fragment;
            int itemCount = fitFragment.groupAdapter.getItemCount();
            // Scans in adapter order and stops at the first FitGroupItem whose cover
            // BackgroundManager reports available; if none qualifies, nothing changes.
            for (int position = 0; position < itemCount; position++) {
                eu.davidea.flexibleadapter.items.IFlexible item = fitFragment.groupAdapter.getItem(position);
                if (item instanceof FitGroupItem) {
                    FitGroupItem groupItem = (FitGroupItem) item;
                    if (groupItem.data.cover != null) {
                        BackgroundManager managerInstance = BackgroundManager.Companion;
                        BackgroundManager backgroundManager = BackgroundManager.getInstance();
                        BackgroundElement source = groupItem.data.cover;
                        if (source == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        if (backgroundManager.isAvailable(source)) {
                            // Counts the items after the match: with at least three it scrolls
                            // three positions past the match, otherwise to the match itself.
                            // Example: 10 items and a match at 4 give 5 remaining, so it scrolls
                            // to 7; a match at 8 leaves 1 and scrolls to 8.
                            int remaining = fitFragment.groupAdapter.getItemCount() - 1 - position;
                            ((FitEditorBinding3) fitFragment.getBinding()).fitPreviewList.smoothScrollToPosition(remaining >= 3 ? position + 3 : position);
                            view.setVisibility(View.GONE);
                            EditorFilterTracker tracker = EditorFilterTracker.INSTANCE;
                            EditorFilterTracker.track("fit");
                            return;
                        }
                    }
                }
            }
        }
    }
}
