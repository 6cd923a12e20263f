/*
 * Binds a layout whose root is a ConstraintLayout holding one view, found by the id bg_pic, which
 * is passed to the superclass as a RoundedConstraintLayout. The binding declares no variables, so
 * each rebind only sets and then clears a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import photo.collage.cn.R;

public class BgPicBinding extends RoundedLayoutBinding {
    
    @Nullable public static final SparseIntArray viewIds;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 1.
     */
    public long dirtyFlags = -1L;
    @NonNull public final ConstraintLayout rootView;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.bg_pic, 1);
    } 

    public BgPicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 2 covers the root at index 0 plus the one id that viewIds maps to index
        // 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private BgPicBinding(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        super(bindingComponent, root, 0, (RoundedConstraintLayout) viewBindings[1]);
        this.rootView = ((ConstraintLayout) viewBindings[0]);
        rootView.setTag(null);
        // Registers this binding on the root view so data binding can find it from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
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
        switch (variableId) {
            default:
                // No variables exist here, so every id, known or not, is reported as handled.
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
            this.dirtyFlags = 0;
        }
    }
}
