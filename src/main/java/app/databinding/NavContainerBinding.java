/*
 * Concrete binding for a layout whose root is a ConstraintLayout holding one FrameLayout with the
 * nav_container id. It maps views once with mapBindings, hands the frame to AbstractFrameBinding,
 * keeps the root and tags it with the binding. Having no variables, its rebind cycle only sets and
 * clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class NavContainerBinding extends AbstractFrameBinding {

    /**
     * Maps view ids to slots in the mapBindings result; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray idIndexMap = new SparseIntArray();

    /**
     * Starts at -1; the constructor's invalidateAll sets it to 1, and only executeBindings brings
     * it to 0.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        idIndexMap.put(R.id.nav_container, 1);
    }

    public NavContainerBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // Two is the array size: the root plus one mapped id; adding ids above means raising it.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, idIndexMap));
    }

    // Views are mapped once and handed on, as a statement can't come before super()
    private NavContainerBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 1 must be a FrameLayout in the layout or this cast throws ClassCastException.
        super(component, view, 0, (FrameLayout) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the binding dirty and requests its first rebind after the fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit suffices, as there is nothing else to track.
            dirtyFlags = 0b1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind is still pending, including the -1 before the first
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and returns true without keeping the value.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flag; no view changes.
            dirtyFlags = 0b0L;
        }
    }
}
