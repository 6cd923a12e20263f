/*
 * Holds a tab item's views: a ConstraintLayout root with a tab TextView and an underline View,
 * found by id. The constructor maps them into a 3-slot array, gives slots 1 and 2 to the base
 * class and keeps slot 0 as rootLayout. Since there are no variables, the only state is a dirty
 * bit that invalidateAll sets, executeBindings clears and hasPendingBindings reports.
 */
package app.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class TabItemBinding extends IndicatorBindingBase {

    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        // Slot 1 holds the tab text and slot 2 the underline; slot 0 stays free for the root, so
        // the array size is 3.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.tv_tab, 1);
        sViewIds.put(R.id.view_under_line, 2);
    }
    /**
     * -1 makes the binding count as pending before the first invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public TabItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewIds));
    }
    @SuppressLint("RestrictedApi")
    private TabItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (View) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id returns true and nothing is kept.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The lock pairs with the one in invalidateAll, so a flag set from another thread is
            // either seen here or left for the next pass.
            mDirtyFlags = 0;
        }
    }
}
