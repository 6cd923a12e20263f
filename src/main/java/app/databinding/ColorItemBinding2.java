/*
 * Binds a color swatch item: four slots are mapped, the three image views found by id go to the
 * superclass, and the root is kept here. One view-model variable is accepted by id but bound to no
 * view, so each rebind only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.edit.text.item.TextColorDataItem;

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class ColorItemBinding2 extends ImagePairBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 to 3 and the root takes slot 0, giving the size 4 used by
        // mapBindings.
        sViewsWithIds.put(R.id.iv_color, 1);
        sViewsWithIds.put(R.id.bg_black_corner, 2);
        sViewsWithIds.put(R.id.bg_select, 3);
    }

    public ColorItemBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ColorItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own order (black corner, select background, then
        // the color swatch), which differs from their slot order.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[3],
                (RoundImageView) bindings[1]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the rebind-all bit 0x2 is set. It replaces the all-ones initial value, so
            // hasPendingBindings stays true until executeBindings clears it.
            mDirtyFlags = 0x2L;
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
        // Id 11 is the only variable accepted. Any other id returns false, and a value that is not
        // a TextColorDataItem fails the cast.
        if (11 == variableId) {
            setViewModel((TextColorDataItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // The view model is not bound to any view, so nothing is stored.
    @Override
    public void setViewModel(@androidx.annotation.Nullable TextColorDataItem viewModel) {
    }

    @Override
    public void executeBindings() {
        // No view depends on any variable, so the pass only clears the flags.
        synchronized (this) {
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
