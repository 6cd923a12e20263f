/*
 * Maps a checkbox row's root, CheckBox and TextView for the CheckBoxBinding superclass without
 * binding any data; after construction the binding stays pending until executeBindings clears its
 * single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kwad.sdk.R;

public class ItemCheckBinding extends CheckBoxBinding {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        // The checkbox and content ids come from two different R classes and fill slots 1 and 2;
        // slot 0 is the root.
        viewIndexMap.put(R.id.checkbox, 1);
        viewIndexMap.put(photo.collage.cn.R.id.content, 2);
    }

    public ItemCheckBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIndexMap));
    }

    private ItemCheckBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The slot order must follow the superclass parameters: CheckBox first, then TextView.
        super(component, view, 0, (CheckBox) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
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
            // The constructor's call sets this bit, replacing the initial -1.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change is handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as handled, though nothing is stored.
        return true;
    }
}
