/*
 * Binds a guide dialog layout whose only bound behaviour is a click on the tagged button-with-text
 * view, which closes the dialog fragment. setFragment stores the fragment under bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings attaches the listener only for 0x2. When the click
 * happens, onItemClick reads the fragment, computes a duration bucket from fragment.startTime and
 * dismisses the dialog.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draralio.sdk.R;

import java.util.Collections;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public class PhotoGuideBinding2 extends PhotoGuideBinding implements app.lucky.ui.click.IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 4 come from view ids in a five-slot array; slot 0 is the root and slot 1 the
        // tagged button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(photo.collage.cn.R.id.video_view, 3);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_describe, 4);
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final com.camera.photoeditor.community.widget.ButtonWithTextView mboundView1;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    public PhotoGuideBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private PhotoGuideBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, hence the 0.
        super(bindingComponent, root, 0
            , (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[2], (android.widget.TextView) bindings[4]
            , (android.widget.VideoView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The button is held here rather than passed to the parent, and its mapping tag is cleared
        // once it is captured.
        this.mboundView1 = (com.camera.photoeditor.community.widget.ButtonWithTextView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback3 = new app.lucky.ui.click.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 is the only variable accepted; others return false.
        if (14 == variableId) {
            setFragment((com.camera.photoeditor.ui.main.dialog.PhotoGuideDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.camera.photoeditor.ui.main.dialog.PhotoGuideDialogFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // Bit 0x1 falls outside the 0x2 test in executeBindings, so changing the fragment
            // updates no view; the click reads mFragment directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only a full invalidation attaches the listener: once after construction and again after
        // each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean hasFragment = false;
        // fragment
        com.camera.photoeditor.ui.main.dialog.PhotoGuideDialogFragment fragment = this.mFragment;

        hasFragment = (fragment) != (null);
        // A click with no fragment set does nothing.
        if (hasFragment) {
            Objects.requireNonNull(fragment);
            app.bitmap.TemplateStats templateStats = app.bitmap.TemplateStats.instance;
            // time elapsed since the guide was shown
            Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("time", app.bitmap.TemplateStats.getDurationBucket(System.currentTimeMillis() - fragment.startTime)),
                    "java.util.Collections.si\u2026(pair.first, pair.second)");
            // Dismisses without the state check, so a click after the host has saved its state
            // does not throw. Example: startTime 1000 and now 4500 give an elapsed time of 3500 ms.
            fragment.dismissAllowingStateLoss();
        }
    }
    // flag mapping
    // flag 0 (0x1L): fragment
    // flag 1 (0x2L): null
    // flag mapping end
}
