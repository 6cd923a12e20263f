/*
 * Binds the adjust screen across eleven slots. The close and save views send clicks through
 * indexed listeners to the slider-state callback, and the mask image's visibility follows the
 * Boolean applyState LiveData of the edit-state view model. Setting either variable records a
 * dirty bit and requests a rebind. executeBindings then snapshots and clears the bits,
 * re-registers the LiveData observer and updates only the views whose inputs changed. When the
 * LiveData value changes, onFieldChange marks bit 0x1, and the library schedules another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.filter.anim.FilterViewModel;
import app.edit.menu.EditorCallback;
import app.loading.CombinedLiveData;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;

import photo.collage.cn.R;

public class AdjustFragmentBinding extends ZoomSeekBinding implements app.lucky.ui.click.IndexedClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener mCallback83;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener mCallback82;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 10 are found by id. Slots 1 to 3 hold the views found by binding tags, and
        // the constructor clears those tags afterward.
        sViewsWithIds.put(R.id.background_view, 4);
        sViewsWithIds.put(R.id.ad_container, 5);
        sViewsWithIds.put(com.kwad.sdk.R.id.image, 6);
        sViewsWithIds.put(R.id.img_out, 7);
        sViewsWithIds.put(R.id.seek_bar, 8);
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.guideline2, 10);
    }

    public AdjustFragmentBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AdjustFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 as the observed-field count reserves local field 0 for the applyState
        // LiveData.
        super(bindingComponent, root, 1, (FrameLayout) bindings[5], (View) bindings[4],
                (AppCompatImageView) bindings[2], (Guideline) bindings[9], (Guideline) bindings[10],
                (GLZoomImageView) bindings[6], (ImageView) bindings[7], (AppCompatImageView) bindings[3],
                (CustomSeekBar) bindings[8], (ImageView) bindings[1]);
        this.close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.save.setTag(null);
        this.maskImage.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback83 = new app.lucky.ui.click.IndexedClickListener(this, 1);
        // Index 1 (close) calls onHide and index 2 (save) calls onShow.
        mCallback82 = new app.lucky.ui.click.IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 makes the first pass attach both click listeners. Because the 0xd mask also
            // contains it, that pass evaluates the mask visibility too.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Id 14 is the slider state and 35 the edit state. Any other id returns false so the
        // caller knows it was not consumed, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (14 == variableId) {
            setSliderState((app.edit.menu.EditorCallback) variable);
        } else if (35 == variableId) {
            setEditState((app.filter.anim.FilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSliderState(@androidx.annotation.Nullable app.edit.menu.EditorCallback sliderState) {
        this.mSliderState = sliderState;
        synchronized (this) {
            // Bit 0x2 lies outside the 0xd mask in executeBindings, so a new slider state changes
            // no view; onItemClick reads mSliderState at click time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setEditState(@androidx.annotation.Nullable app.filter.anim.FilterViewModel editState) {
        this.mEditState = editState;
        synchronized (this) {
            // Bit 0x4 is inside 0xd, so the next pass moves the LiveData observer to the new view
            // model's applyState.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter that runs during this pass leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.filter.anim.FilterViewModel editState = mEditState;
        int maskImageVisibility = 0;

        // Mask 0xd combines applyState, editState and rebind-all. Example: after setEditState
        // alone, dirty is 0x4. Since 0x4 & 0xd is nonzero, the observer and visibility are
        // refreshed; since 0x4 & 0x8 is zero, the listeners are not set again.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData applyState;
            if (editState != null) {
                applyState = editState.applyState;
            } else {
                applyState = null;
            }
            // Registers local field 0 on this LiveData and replaces any earlier registration, so
            // value changes arrive in onFieldChange. A null editState passes null and leaves
            // nothing registered.
            updateLiveDataRegistration(0, applyState);
            // safeUnbox turns null into false, so a null view model, a null LiveData value or
            // false all hide the mask. Only true keeps the default 0, which is View.VISIBLE.
            boolean applyStateValue = androidx.databinding.ViewDataBinding.safeUnbox(
                    applyState != null ? (java.lang.Boolean) applyState.getValue() : null);
            if ((dirtyFlags & 0xdL) != 0) {
                if (applyStateValue) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if (!applyStateValue) {
                maskImageVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.close.setOnClickListener(mCallback83);
            this.save.setOnClickListener(mCallback82);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.maskImage.setVisibility(maskImageVisibility);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists; any other id is ignored and returns false.
                return onChangeApplyState((CombinedLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeApplyState(CombinedLiveData applyState, int fieldId) {
        // Field id 0 is the whole-object change that LiveData reports. Returning true makes the
        // library request a rebind, which re-reads the value under bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Ids other than 1 and 2 do nothing, and a null slider state turns either click into a
        // no-op.
        if (sourceId != 1) {
            if (sourceId == 2) {
                EditorCallback sliderState = mSliderState;
                if (sliderState != null) {
                    sliderState.onShow();
                }
            }
        } else {
            EditorCallback sliderState = mSliderState;
            if (sliderState != null) {
                sliderState.onHide();
            }
        }
    }
    // dirty flag: 0x1 applyState, 0x2 sliderState, 0x4 editState, 0x8 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
