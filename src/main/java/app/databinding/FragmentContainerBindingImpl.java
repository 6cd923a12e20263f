/*
 * Concrete binding for a layout whose root is a ConstraintLayout holding a FrameLayout fragment
 * container. The public constructor maps the views once, and the private one hands the container
 * to FrameContainerBinding2 and keeps the root. The dirty-flag methods run the library's rebind
 * cycle with nothing to bind, so executeBindings only clears the flag.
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

public class FragmentContainerBindingImpl extends FrameContainerBinding2
 {

    /**
     * Maps the container's view id to slot 1 of the bindings array; slot 0 is left for the tagged
     * root view.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 1);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a two-slot array, with the root layout at index
        // 0 and the fragment container at index 1, which the private constructor then casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    // Receives the views mapped once by the public constructor.
    private FragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            ,(FrameLayout) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that marked this view for mapping, now that it has been bound to its
        // field.
        this.rootLayout.setTag(null);
        
        // Registering the binding on the root lets DataBindingUtil.getBinding(root) return this
        // instance later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    

    
    

    /**
     * Starts at -1, so hasPendingBindings reports true even before invalidateAll narrows the value
     * to bit 0x1.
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
        // Accepts any variable id and reports true without storing the value.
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
