/*
 * Binds a layout made of a root ConstraintLayout and one RecyclerView, with no variables and no
 * bound expressions. The constructor maps two slots, hands the RecyclerView to the superclass and
 * requests one rebind. executeBindings only clears the dirty bit, so hasPendingBindings turns
 * false after that first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import photo.collage.cn.R;

public class DomesticFragmentTemplateListBinding extends RecyclerListBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
    }
    
    public DomesticFragmentTemplateListBinding(@Nullable DataBindingComponent component,
            @NonNull View root) {
        // Two slots: the root comes from its binding tag at 0, and the RecyclerView is found by id
        // at 1.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private DomesticFragmentTemplateListBinding(@Nullable DataBindingComponent component,
            @NonNull View root, Object[] bindings) {
        super(component, root, 0,
                (RecyclerView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag once it is held in rootLayout.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single full-rebind bit. Nothing is bound, so executeBindings() only clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nonzero from construction until the first executeBindings, and again after each
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and any value, without storing either.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zeroing under the lock is the whole pass; the RecyclerView keeps whatever adapter
            // other code gives it.
            mDirtyFlags = 0;
        }
    }
}
