/*
 * Binds the blur-erase editor layout by mapping its views into the base binding's fields,
 * attaching three clickable views to indexed click listeners, and routing each click back to the
 * fragment in mFragment. setFragment and setVariable store the fragment and set dirty bit 1.
 * invalidateAll sets bit 2, and that is the only bit executeBindings acts on when it attaches the
 * listeners. Clicks read mFragment when they fire, so replacing the fragment needs no rewiring,
 * and a click that comes before any fragment is set does nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.edit.BaseEditorFragment;
import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.blur.BlurEraseEditorFragment;
import com.camera.photoeditor.edit.ui.blur.widget.BlurItemView;
import com.kwad.sdk.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public class BlurEraseBinding2 extends BlurEraseBinding implements IndexedClickListener.OnItemClickListener {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout mRoot;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback1;
    /**
     * Pending-work bits: 1 means the fragment changed and 2 means a full rebind. The value starts
     * at -1 (all bits) until the constructor's invalidateAll replaces it with 2.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(photo.collage.cn.R.id.size_text, 5);
        sViewsWithIds.put(photo.collage.cn.R.id.size_seek_bar, 6);
        sViewsWithIds.put(photo.collage.cn.R.id.hardness_text, 7);
        sViewsWithIds.put(photo.collage.cn.R.id.hardness_seek_bar, 8);
        sViewsWithIds.put(photo.collage.cn.R.id.container_view, 9);
        sViewsWithIds.put(photo.collage.cn.R.id.guideline1, 10);
        sViewsWithIds.put(photo.collage.cn.R.id.guideline2, 11);
        sViewsWithIds.put(photo.collage.cn.R.id.guideline3, 12);
    }

    public BlurEraseBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at 0, the three tagged views at 1–3, and the nine ids from
        // sViewsWithIds at 4–12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    // The views are looked up once and then handed out from the mapped array.
    private BlurEraseBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 is the number of observable local fields; there are none, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (BlurItemView) bindings[3], (View) bindings[9], (BlurItemView) bindings[2], (Guideline) bindings[10], (Guideline) bindings[11], (Guideline) bindings[12], (CustomSeekBar) bindings[8], (AppCompatTextView) bindings[7], (GLZoomImageView) bindings[4], (CustomSeekBar) bindings[6], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[1]);
        // Clears the markers that mapBindings used to find these views.
        this.blurItemFirst.setTag((Object) null);
        this.blurItemSecond.setTag((Object) null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        this.labelSecond.setTag((Object) null);
        // Stores this binding on the root view so it can later be looked up from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Each listener forwards to onItemClick with its fixed index: 1 routes to the blur editor,
        // 2 selects erase and 3 selects add.
        this.mCallback2 = new IndexedClickListener(this, 2);
        this.mCallback3 = new IndexedClickListener(this, 3);
        this.mCallback1 = new IndexedClickListener(this, 1);
        // Sets the bits to 2 and schedules the first executeBindings, which attaches these
        // listeners.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, @Nullable View callbackArg_0) {
        BlurEraseEditorFragment fragment;
        switch (sourceId) {
            case 1:
                fragment = this.mFragment;
                if (fragment != null ? true : false) {
                    Objects.requireNonNull(fragment);
                    // Navigates with this action id and passes null for the three remaining
                    // arguments.
                    BaseEditorFragment.routeToEditor(fragment, photo.collage.cn.R.id.action_blurEraseEditorFragment_to_blurEditorFragment, null, null, null);
                    return;
                }
                return;
            case 2:
                fragment = this.mFragment;
                if (fragment != null ? true : false) {
                    // Tapping erase while already in erase mode toggles the size controls.
                    // Visibility 8 is View.GONE, so hidden controls are shown and visible ones are
                    // hidden. Coming from any other mode, the controls are hidden and the mode
                    // becomes "Erase".
                    if (Intrinsics.areEqual(fragment.currentMode, "Erase")) {
                        View seekBarSecond = ((BlurEraseBinding) fragment.getBinding()).sizeSeekBar;
                        Intrinsics.checkNotNullExpressionValue(seekBarSecond, "mBinding.sizeSeekBar");
                        if (seekBarSecond.getVisibility() == 8) {
                            fragment.showSizeControls();
                        } else {
                            fragment.hideSizeControls();
                            fragment.currentMode = "Erase";
                        }
                    } else {
                        fragment.hideSizeControls();
                        fragment.currentMode = "Erase";
                    }
                    // Selects the erase item and deselects the add item, so exactly one of the
                    // pair is selected after every tap.
                    BlurItemView blurItemView = ((BlurEraseBinding) fragment.getBinding()).blurItemSecond;
                    Intrinsics.checkNotNullExpressionValue(blurItemView, "mBinding.eraseButton");
                    blurItemView.setSelected(true);
                    blurItemView = ((BlurEraseBinding) fragment.getBinding()).blurItemFirst;
                    Intrinsics.checkNotNullExpressionValue(blurItemView, "mBinding.addButton");
                    blurItemView.setSelected(false);
                    return;
                }
                return;
            case 3:
                fragment = this.mFragment;
                if (fragment != null ? true : false) {
                    // Mirrors case 2 for "Add": a repeat tap toggles the size controls, while a
                    // first tap hides them and switches the mode; then add is selected and erase
                    // is deselected.
                    if (Intrinsics.areEqual(fragment.currentMode, "Add")) {
                        View seekBarSecond = ((BlurEraseBinding) fragment.getBinding()).sizeSeekBar;
                        Intrinsics.checkNotNullExpressionValue(seekBarSecond, "mBinding.sizeSeekBar");
                        if (seekBarSecond.getVisibility() == 8) {
                            fragment.showSizeControls();
                        } else {
                            fragment.hideSizeControls();
                            fragment.currentMode = "Add";
                        }
                    } else {
                        fragment.hideSizeControls();
                        fragment.currentMode = "Add";
                    }
                    BlurItemView blurItemView = ((BlurEraseBinding) fragment.getBinding()).blurItemSecond;
                    Intrinsics.checkNotNullExpressionValue(blurItemView, "mBinding.eraseButton");
                    blurItemView.setSelected(false);
                    blurItemView = ((BlurEraseBinding) fragment.getBinding()).blurItemFirst;
                    Intrinsics.checkNotNullExpressionValue(blurItemView, "mBinding.addButton");
                    blurItemView.setSelected(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void executeBindings() {
        long pendingFlags;
        // Reads and clears the bits together under the lock, so a change flagged while the rest of
        // this method runs is kept for the next pass.
        synchronized (this) {
            pendingFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-rebind bit attaches listeners; bit 1 alone changes no view here.
        if ((pendingFlags & 2) != 0) {
            this.blurItemFirst.setOnClickListener(this.mCallback3);
            this.blurItemSecond.setOnClickListener(this.mCallback2);
            this.labelSecond.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 14 is the fragment variable's id, the same id passed to notifyPropertyChanged; any other
        // id returns false.
        if (14 == variableId) {
            setFragment((BlurEraseEditorFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable BlurEraseEditorFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Sets bit 1 before requesting a rebind, but executeBindings does nothing for this bit
            // alone.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
}
