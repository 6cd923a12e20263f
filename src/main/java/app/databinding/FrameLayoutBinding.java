/*
 * Concrete binding for a layout that has a single FrameLayout and no variables. The constructor
 * maps that one view, clears its tag, registers this binding on the root and marks itself dirty.
 * Because there is nothing to copy into views, executeBindings only resets the flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameLayoutBinding extends FrameOnlyBinding {

    public FrameLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot with no include or id maps. Slot 0 is cast to
        // FrameLayout, so any other view type there throws ClassCastException.
        super(bindingComponent, root, 0, (android.widget.FrameLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
                );
        // Clears the tag that mapBindings used to find the view, which leaves the tag free for
        // other use.
        this.frameLayout.setTag(null);
        // Stores this binding on the root under the library's dataBinding id, so the binding can
        // later be looked up from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned, not ORed, so the all-ones initializer or any earlier value
            // becomes exactly 1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from the constructor's invalidateAll until executeBindings() resets the flags to 0. Nothing
        // else here sets a bit.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and ignores the value, so every variable looks accepted even
        // though none is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
