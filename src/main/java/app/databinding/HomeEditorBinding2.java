/*
 * Binds the home editor layout to a HomeEditorFragment and an EditViewModel. Two LiveData flags
 * from the view model, hasNext and hasPrevious, are observed and set the enabled look of
 * secondImage (redo) and thirdImage (undo). Four indexed click listeners send taps on firstImage
 * and actionButton to the fragment's onHide and onShow. Taps on the undo and redo images go to
 * handlers that log a Flurry event and step the view model's index back or forward. Setters and
 * LiveData callbacks only set dirty bits, and executeBindings applies them later under the usual
 * snapshot-and-clear rule.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.BaseEditorFragment;
import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import app.billing.binding.BillingItem;
import app.edit.menu.EditViewModel;
import app.lucky.ui.click.IndexedClickListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import photo.collage.cn.R;

public class HomeEditorBinding2 extends HomeEditorBinding implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views without expressions, placed in slots 5 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_top_container, 5);
        sViewsWithIds.put(R.id.ad_container, 6);
        sViewsWithIds.put(R.id.show_img, 7);
        sViewsWithIds.put(R.id.menu_recycler_view, 8);
    }

    /**
     * Bits: 0x1 hasNext changed, 0x2 hasPrevious changed, 0x4 fragment set, 0x8 view model set,
     * 0x10 full rebind.
     */
    public long mDirtyFlags;

    public HomeEditorBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private HomeEditorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots: 0 for hasNext, 1 for hasPrevious.
        super(bindingComponent, root, 2
                , (FrameLayout) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (AppCompatButton) bindings[2]
                , (View) bindings[5]
                , (ImageView) bindings[3]
                , (RecyclerView) bindings[8]
                , (ImageView) bindings[7]
        );
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.actionButton.setTag(null);
        this.thirdImage.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mRedoClickListener = new IndexedClickListener(this, 4);
        // Indices: 1 firstImage to onHide, 2 actionButton to onShow, 3 undo, 4 redo. onItemClick
        // maps each index to its handler.
        mHomeClickListener = new IndexedClickListener(this, 2);
        mUndoClickListener = new IndexedClickListener(this, 3);
        mCloseClickListener = new IndexedClickListener(this, 1);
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
            setFragment((HomeEditorFragment) variable);
        } else if (5 == variableId) {
            setItem((EditViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable HomeEditorFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setItem(@Nullable EditViewModel item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemCanRedoMutable((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeItemCanUndoMutable((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemCanRedoMutable(LiveData<Boolean> itemCanRedoMutable, int fieldId) {
        // Only a whole-value change (fieldId 0) marks the redo state dirty and asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemCanUndoMutable(LiveData<Boolean> itemCanUndoMutable, int fieldId) {
        // Same rule for the undo flag, using bit 0x2.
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
        // The flags are copied and cleared under the lock, so changes arriving during the pass
        // schedule a new one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both start as false, so a missing view model or LiveData leaves the image looking
        // disabled.
        Boolean itemGetCanRedoGetValue = false;
        Boolean itemGetCanUndoGetValue = false;
        EditViewModel item = this.mItem;
        if ((0x1bL & dirtyFlags) != 0) {

            // 0x19 means a full pass, a new view model or a hasNext change.
            if ((dirtyFlags & 0x19L) != 0) {

                LiveData<Boolean> itemCanRedo = null;
                if (item != null) {
                    itemCanRedo = item.getHasNext();
                }
                // Moves the slot 0 observer to the current hasNext LiveData, or drops it when
                // there is none.
                updateLiveDataRegistration(0, itemCanRedo);


                if (itemCanRedo != null) {
                    if (itemCanRedo != null) {
                        // A LiveData with no value yet yields null here, and safeUnbox later turns
                        // that into false.
                        itemGetCanRedoGetValue = itemCanRedo.getValue();
                    }
                }
            }
            // 0x1a means a full pass, a new view model or a hasPrevious change.
            if ((dirtyFlags & 0x1aL) != 0) {

                LiveData<Boolean> itemCanUndo = null;
                if (item != null) {
                    itemCanUndo = item.getHasPrevious();
                }
                updateLiveDataRegistration(1, itemCanUndo);


                if (itemCanUndo != null) {
                    if (itemCanUndo != null) {
                        itemGetCanUndoGetValue = itemCanUndo.getValue();
                    }
                }
            }
        }
        // Listeners never change after construction, so they are attached only on the full pass.
        if ((0x10L & dirtyFlags) != 0) {

            this.firstImage.setOnClickListener(mCloseClickListener);
            this.secondImage.setOnClickListener(mRedoClickListener);
            this.actionButton.setOnClickListener(mHomeClickListener);
            this.thirdImage.setOnClickListener(mUndoClickListener);
        }
        if ((0x19L & dirtyFlags) != 0) {

            // Example: with hasNext holding true and bit 0x1 set, this calls
            // setEnabledAlpha(secondImage, true) and leaves the undo image alone.
            BillingItem.BindingHelpers.setEnabledAlpha(this.secondImage, safeUnbox(itemGetCanRedoGetValue));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            BillingItem.BindingHelpers.setEnabledAlpha(this.thirdImage, safeUnbox(itemGetCanUndoGetValue));
        }
    }

    // Listener Stub Implementations
    private final void onItemClick_0(int pos, View outView) {
        // Handler for index 2 (actionButton): calls the fragment's onShow if a fragment is set.
        HomeEditorFragment fragment = mFragment;
        boolean hasFragment = false;
        hasFragment = (fragment) != (null);

        if (hasFragment) {

            fragment.onShow();
        }
    }

    private final void onItemClick_1(int pos, View outView) {
        // Handler for index 1 (firstImage): calls onHide if a fragment is set.
        HomeEditorFragment fragment = mFragment;
        boolean hasFragment = false;
        hasFragment = (fragment) != (null);

        if (hasFragment) {

            fragment.onHide();
        }
    }

    private void onItemClick_2(int pos, View view) {
        // Undo handler for index 3. The event is logged on every tap that has a fragment, before
        // the undo check.
        BaseEditorFragment fragment = this.mFragment;
        if (fragment != null) {
            FlurryAgent.logEvent("undo_button_click", (Map) kotlin.collections.MapsKt.emptyMap());
            FlurryEventRecordStatus kFlurryEventRecorded = FlurryEventRecordStatus.kFlurryEventRecorded;
            EditViewModel viewModel = fragment.getActivityViewModel();
            // The view model comes from the fragment's getActivityViewModel, not from mItem.
            Boolean canUndo = viewModel.getHasPrevious().getValue();
            // An unset hasPrevious throws NullPointerException through Intrinsics.throwNpe instead
            // of counting as false.
            if (canUndo == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // With no earlier entry the tap does nothing. Otherwise ready is turned off and
            // lastAction is set before the index steps back by one.
            if (canUndo) {
                viewModel.setReady(false);
                viewModel.setLastAction("index_change_bitmap_action");
                viewModel.moveIndex(-1);
            }
        }
    }

    private void onItemClick_3(int pos, View view) {
        // Redo handler for index 4. It has the same shape as undo but reads hasNext, and it also
        // throws when that value is unset.
        BaseEditorFragment fragment = this.mFragment;
        if (fragment != null) {
            FlurryAgent.logEvent("redo_button_click", (Map) kotlin.collections.MapsKt.emptyMap());
            FlurryEventRecordStatus kFlurryEventRecorded = FlurryEventRecordStatus.kFlurryEventRecorded;
            EditViewModel viewModel = fragment.getActivityViewModel();
            Boolean canRedo = viewModel.getHasNext().getValue();
            if (canRedo == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Example: with hasNext true, ready becomes false, lastAction is set to the
            // index-change action, and moveIndex(1) steps forward one entry. With false, nothing
            // changes.
            if (canRedo) {
                viewModel.setReady(false);
                viewModel.setLastAction("index_change_bitmap_action");
                viewModel.moveIndex(1);
            }
        }
    }


    @Override
    public final void onItemClick(int pos, View view) {
        // Indices map to handlers out of numeric order: 1 to onItemClick_1 (onHide), 2 to
        // onItemClick_0 (onShow), 3 to undo and 4 to redo. Other values are ignored.
        switch (pos) {
            case 1: {
                onItemClick_1(pos, view);
                break;
            }
            case 2: {
                onItemClick_0(pos, view);
                break;
            }
            case 3: {
                onItemClick_2(pos, view);
                break;
            }
            case 4: {
                onItemClick_3(pos, view);
                break;
            }
        }
    }

    // Listeners
    @Nullable
    public final View.OnClickListener mRedoClickListener;
    @Nullable
    public final View.OnClickListener mHomeClickListener;
    @Nullable
    public final View.OnClickListener mUndoClickListener;
    @Nullable
    public final View.OnClickListener mCloseClickListener;

}
