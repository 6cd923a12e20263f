/*
 * Maps a sticker item's root and two ImageViews for DualImageBindingBase and binds no data;
 * construction marks one dirty bit, which executeBindings clears.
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

public class ItemStickerBinding extends DualImageBindingBase {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        // img_sticker and border_bg fill slots 1 and 2; slot 0, the root, is not in this map.
        viewIndexMap.put(R.id.img_sticker, 1);
        viewIndexMap.put(R.id.border_bg, 2);
    }

    public ItemStickerBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIndexMap));
    }

    private ItemStickerBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The order is reversed from the id map: border_bg (slot 2) comes before img_sticker (slot
        // 1) and must follow the superclass constructor's parameters.
        super(component, view, 0, (ImageView) bindings[2], (ImageView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No data is bound, so the pass only clears the pending bit.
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
            // Bit 1 is the only flag used, replacing the initial -1.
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
        // Returns true for any id without storing the value.
        return true;
    }
}
