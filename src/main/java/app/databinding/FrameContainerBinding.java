/*
 * Concrete binding for a layout whose root is a ConstraintLayout holding one tagged container
 * view. The constructor maps the view tree once, tags the root with this binding and marks the
 * binding dirty. executeBindings then only clears the dirty flags, because no variable value
 * reaches any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.collage2.CollageViewModel;
import com.draralio.sdk.R;

public class FrameContainerBinding extends BaseFrameBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 of the mapped array is the root. R.id.container maps to index 1, which the
        // constructor casts to FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
    }

    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set. invalidateAll, called from the constructor, narrows it to 0x2,
     * and it stays there until executeBindings sets it to 0.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FrameContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of two slots from the tree: slot 0 holds the root, and slot 1
        // holds the view found for R.id.container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private FrameContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root under the data binding tag. The library uses this tag to
        // find an existing binding for a view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 35 is accepted, and for it the method returns true. A non-null value of
        // another type fails the cast with ClassCastException. Any other id returns false.
        if (35 == variableId) {
            CollageViewModel item = (CollageViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CollageViewModel item) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
