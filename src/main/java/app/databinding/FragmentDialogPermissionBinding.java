/*
 * Binds a layout whose only mapped view is the root ConstraintLayout and which has no variables or
 * observed fields, so a rebind does nothing but clear the pending flag. The constructor maps one
 * view slot, keeps the root, stores this binding on the root view and marks itself dirty so a
 * first rebind is scheduled.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

public class FragmentDialogPermissionBinding extends BaseViewBinding {

    /**
     * Set to 1 by invalidateAll() and back to 0 by executeBindings(); hasPendingBindings() reports
     * true while it is nonzero.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentDialogPermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one slot is mapped, and index 0 is the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    // the bindings are mapped before the super constructor runs
    private FragmentDialogPermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id.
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
