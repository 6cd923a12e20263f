/*
 * Concrete binding for a layout whose root is a RecyclerView. The constructor maps that single
 * view, passes it to RecyclerListBinding, registers the binding on the root and invalidates. With
 * no variables or observable fields, each rebind only clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewBindingImpl extends RecyclerListBinding
 {

    
    public RecyclerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings with one slot and no id table returns only the tagged root at index 0; if
        // that view is not a RecyclerView, the cast throws ClassCastException.
        super(bindingComponent, root, 0
            ,(RecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
            );
        
        this.recyclerView.setTag(null);
        
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    

    
    

    /**
     * Starts at -1, so the binding reads as pending until executeBindings resets the flags to 0.
     */
    public long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
