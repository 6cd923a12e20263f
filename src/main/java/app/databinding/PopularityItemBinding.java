/*
 * Binds a popularity list item. A rounded photo, a popularity text, a make button and the iv_pro
 * image are located by id and passed to the superclass, and the root is kept here. There are no
 * variables, so each pass only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.community.widget.ButtonWithTextView;
import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class PopularityItemBinding extends ButtonImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 come from these ids and the root takes slot 0, giving the size 5 used by
        // mapBindings.
        sViewsWithIds.put(R.id.iv_photo, 1);
        sViewsWithIds.put(R.id.tv_popularity, 2);
        sViewsWithIds.put(R.id.btn_make, 3);
        sViewsWithIds.put(R.id.iv_pro, 4);
    }

    public PopularityItemBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PopularityItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the make button, photo, iv_pro image and popularity text in that
        // order, which differs from slot order. A view of another type would fail its cast here.
        super(bindingComponent, root, 0, (ButtonWithTextView) bindings[3], (RoundImageView) bindings[1],
                (AppCompatImageView) bindings[4], (TextView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used. It replaces the all-ones initial value, so hasPendingBindings
            // stays true until the pass runs.
            mDirtyFlags = 0x1L;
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
        // Returns true for any id while storing nothing, since no view reads a variable.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
