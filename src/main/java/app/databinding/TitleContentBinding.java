/*
 * Binds a ConstraintLayout root holding the TextViews with ids tv_title and tv_content, both found
 * by id and passed to the superclass. No variables exist, so rebinding only moves titleDirtyFlags
 * between 1 and 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class TitleContentBinding extends TwoTextBinding {
    
    @Nullable public static final SparseIntArray titleViewIds;
    /**
     * Every bit is set until the constructor's invalidateAll sets 1.
     */
    public long titleDirtyFlags = -1L;
    @NonNull public final ConstraintLayout titleRootView;
    static {
        titleViewIds = new SparseIntArray();
        titleViewIds.put(R.id.tv_title, 1);
        titleViewIds.put(R.id.tv_content, 2);
    } 

    public TitleContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, tv_title at 1 and tv_content at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, titleViewIds));
    }

    private TitleContentBinding(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        // The superclass receives slot 2, tv_content, before slot 1, tv_title.
        super(bindingComponent, root, 0, (TextView) viewBindings[2], (TextView) viewBindings[1]);
        this.titleRootView = ((ConstraintLayout) viewBindings[0]);
        titleRootView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks a pending rebind, so hasPendingBindings returns true until executeBindings
            // clears it.
            titleDirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (titleDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                // All ids count as handled, and nothing is stored.
                return true;
        }
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flag; no view changes.
            this.titleDirtyFlags = 0;
        }
    }
}
