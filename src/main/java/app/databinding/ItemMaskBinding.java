/*
 * Maps a mask item's root, an ImageView and a plain View for MaskBindingBase without binding any
 * data; the constructor marks one dirty bit and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class ItemMaskBinding extends MaskBindingBase {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        // iv_pic and mask fill slots 1 and 2; slot 0, the root, is not in this map.
        viewIndexMap.put(R.id.iv_pic, 1);
        viewIndexMap.put(R.id.mask, 2);
    }

    public ItemMaskBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIndexMap));
    }

    private ItemMaskBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The root goes to the superclass, which holds rootLayout, so its tag is cleared only
        // after super() returns.
        super(component, view, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1], (View) bindings[2]);
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // No data is bound, so the pass only clears the pending bit.
        synchronized (this) {
            this.dirtyFlags = 0;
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
            // Bit 1 is the only flag used, and it replaces the initial -1.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as handled, though nothing is stored.
        return true;
    }
}
