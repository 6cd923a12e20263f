/*
 * Binds a FrameLayout root with three views found by id: the picture, the compare image and the
 * animation view. They are passed to the superclass in reverse slot order. No variables are
 * declared, so each rebind request ends with executeBindings simply clearing the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.community.widget.swip.ImageViewNoLayout;
import com.camera.photoeditor.inspiration.view.InspirationPictureAnimationView;

import photo.collage.cn.R;

public class InspirationItemBinding3 extends InspirationPictureBinding2 {
    
    @Nullable public static final SparseIntArray inspirationViewIds;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1; only executeBindings brings it
     * to 0.
     */
    public long inspirationDirtyFlags = -1L;
    @NonNull public final FrameLayout inspirationRootView;
    static {
        inspirationViewIds = new SparseIntArray();
        inspirationViewIds.put(R.id.inspiration_picture, 1);
        inspirationViewIds.put(R.id.inspiration_compare, 2);
        inspirationViewIds.put(R.id.inspiration_animation, 3);
    } 

    public InspirationItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the ids that inspirationViewIds maps to 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, inspirationViewIds));
    }

    private InspirationItemBinding3(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        // Slot 3 is the InspirationPictureAnimationView, slot 2 the ImageView and slot 1 the
        // ImageViewNoLayout. A cast throws if the layout holds another type at that id.
        super(bindingComponent, root, 0, (InspirationPictureAnimationView) viewBindings[3], (ImageView) viewBindings[2], (ImageViewNoLayout) viewBindings[1]);
        this.inspirationRootView = ((FrameLayout) viewBindings[0]);
        inspirationRootView.setTag(null);
        // Lets data binding retrieve this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            inspirationDirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (inspirationDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                // Any variable id is reported as set, though nothing is stored.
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
            this.inspirationDirtyFlags = 0;
        }
    }
}
