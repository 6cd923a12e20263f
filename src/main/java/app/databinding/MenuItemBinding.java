/*
 * Binds a menu item layout whose root ConstraintLayout and five child views are collected by
 * mapBindings into a six-slot array and passed straight to the base class. No rootLayout field is
 * kept here, because the root itself is slot 0 of the base constructor call. Nothing is bound, so
 * the dirty flags only mark whether a binding pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class MenuItemBinding extends BaseMenuItemBinding {
    /**
     * Maps ids to slots 1 to 5; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 keeps the binding pending until executeBindings first sets it to 0.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_add, 1);
        sViewsWithIds.put(R.id.iv_arrow, 2);
        sViewsWithIds.put(R.id.tv_start, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
    }

    public MenuItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots cover the root plus the five mapped ids. Adding a view to the map means raising
        // this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private MenuItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order; slot 4 is
        // passed before slot 3. Reordering the map means checking each cast.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[5]);

        // Clears the root's plain tag. The keyed dataBinding tag on the next line is stored apart
        // from it.
        root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id while keeping nothing.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll sets 1 and requests a rebind; executeBindings then only zeroes the
            // flags.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
