/*
 * Binds a list item layout holding a TextView in slot 1 under a rounded root in slot 0; with no
 * variables, the binding only tracks one invalidate bit and sets no view values.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class ItemEditDiscardBinding extends SingleTextBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The text view is located by id and passed to the superclass; two slots cover it and the
        // root.
        sViewsWithIds.put(R.id.tv_content, 1);
    }
    // views
    @NonNull
    public final com.camera.photoeditor.widget.round.RoundedConstraintLayout mboundView0;

    public ItemEditDiscardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ItemEditDiscardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[0];
        // Clears the marker tag that mapping used to find the root.
        this.mboundView0.setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding finds it, before the
        // first, empty pass is requested.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit; hasPendingBindings stays true from here until executeBindings runs.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions, a pass only clears the flags under the lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
