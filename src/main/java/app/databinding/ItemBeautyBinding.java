/*
 * Maps an item layout's root and three child views for the ImageTextPairBinding superclass and
 * binds no data: the constructor finds the views once, invalidateAll marks the binding pending,
 * and executeBindings only clears that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class ItemBeautyBinding extends ImageTextPairBinding {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        // The three child ids fill slots 1 to 3 of the four-slot array; slot 0, the root, is not
        // in this map.
        viewIndexMap.put(R.id.beauty_icon, 1);
        viewIndexMap.put(R.id.beauty_type, 2);
        viewIndexMap.put(R.id.img_pro, 3);
    }

    public ItemBeautyBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, viewIndexMap));
    }

    private ItemBeautyBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 0 is the count of observed fields: this binding watches nothing.
        super(component, view, 0, (AppCompatImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so the pass only clears dirtyFlags, after which hasPendingBindings
        // returns false.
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
            // Bit 1 is the only flag used, and the constructor's call replaces the initial -1 with
            // it.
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
        // Accepts every id and value, stores nothing and always returns true.
        return true;
    }
}
