/*
 * Concrete binding for a layout whose only view is a LinearLayout, with no variables or
 * expressions. The constructor maps that one view with no id table and passes it to LinearBinding.
 * It then clears the view's tag, registers itself on the root and marks itself dirty.
 * executeBindings only resets the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class SimpleLayoutBinding extends LinearBinding {

    public long mDirtyFlags = -1L;

    public SimpleLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for exactly one view, so slot 0 holds the only view, which is cast
        // to LinearLayout.
        super(bindingComponent, root, 0, (LinearLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, (ViewDataBinding.IncludedLayouts) null, null)[0]);
        this.mDirtyFlags = -1;
        this.linearLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
