/*
 * Binds a layout whose ConstraintLayout root holds one TextView, found by the id filter_group_name
 * and passed to the superclass. With no variables, invalidateAll and executeBindings only set and
 * clear filterDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class FilterNameBinding extends TextOnlyBinding {
    
    @Nullable public static final SparseIntArray filterViewIds;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll resets the value to 1.
     */
    public long filterDirtyFlags = -1L;
    @NonNull public final ConstraintLayout filterRootView;
    static {
        filterViewIds = new SparseIntArray();
        filterViewIds.put(R.id.filter_group_name, 1);
    } 

    public FilterNameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at index 0 and the text view at index 1, taken from filterViewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, filterViewIds));
    }

    private FilterNameBinding(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        super(bindingComponent, root, 0, (TextView) viewBindings[1]);
        this.filterRootView = ((ConstraintLayout) viewBindings[0]);
        filterRootView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 marks a full rebind, and executeBindings clears it without touching any view.
            filterDirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (filterDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                // Every id is accepted, since this binding declares no variables.
                return true;
        }
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.filterDirtyFlags = 0;
        }
    }
}
