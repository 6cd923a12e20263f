package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

/**
 * Icon-and-text item binding with no variables. It only maps views and tracks one dirty bit.
 */
public class ItemIconTextBinding extends IconItemBaseBinding {

    @Nullable
    public static final SparseIntArray idIndexMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        // Ids fill slots 1 to 3. Slot 0 is the itemContainer view, which super receives as the item itemContainer.
        idIndexMap.put(R.id.item_back_ground, 1);
        idIndexMap.put(R.id.item_inside_icon, 2);
        idIndexMap.put(R.id.item_text, 3);
    }

    public ItemIconTextBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // The count 4 is the itemContainer plus three mapped ids. It must grow with every id added above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, idIndexMap));
    }

    // Views are mapped once and handed on, as a statement can't come before super()
    private ItemIconTextBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 0 is cast to ConstraintLayout, so the item layout's itemContainer must be one.
        super(component, view, 0, (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (TextView) bindings[3]);
        // itemRoot is set by super, so it can be used here.
        itemContainer.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the dirty bit and requests a first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0b1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flags only ends the pending state.
            dirtyFlags = 0b0L;
        }
    }
}
