/*
 * Binds a ConstraintLayout item with six views found by id: an image, four text views and a
 * ProgressBar, all passed to the superclass. It declares no variables, so invalidateAll marks one
 * dirty bit and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class ProgressItemBinding2 extends ProgressItemBinding {
    
    @Nullable public static final SparseIntArray progressViewIds;
    /**
     * All bits are set at construction; invalidateAll then sets 1 and executeBindings sets 0.
     */
    public long progressDirtyFlags = -1L;
    @NonNull public final ConstraintLayout progressRootView;
    static {
        progressViewIds = new SparseIntArray();
        progressViewIds.put(R.id.iv_pic, 1);
        progressViewIds.put(R.id.tv_bose, 2);
        progressViewIds.put(R.id.tv_free, 3);
        progressViewIds.put(R.id.tv_cost, 4);
        // Written fully qualified, but this names the same R class as the import.
        progressViewIds.put(photo.collage.cn.R.id.progress, 5);
        progressViewIds.put(R.id.tv_percent, 6);
    } 

    public ProgressItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six ids at 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, progressViewIds));
    }

    private ProgressItemBinding2(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        // The superclass takes the slots in the order 1, 5, 2, 4, 3, 6, so the ProgressBar comes
        // second. A cast throws if a view of another type sits at that id.
        super(bindingComponent, root, 0, (ImageView) viewBindings[1], (ProgressBar) viewBindings[5], (TextView) viewBindings[2], (TextView) viewBindings[4], (TextView) viewBindings[3], (TextView) viewBindings[6]);
        this.progressRootView = ((ConstraintLayout) viewBindings[0]);
        progressRootView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            progressDirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (progressDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                // Every id is accepted, with no effect.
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
            this.progressDirtyFlags = 0;
        }
    }
}
