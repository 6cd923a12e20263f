/*
 * Holds the views of a layout whose ConstraintLayout root contains two ImageViews, which are found
 * by id through sViewIds. The public constructor maps the view tree into a 3-slot array. The
 * private one passes slots 1 and 2 to the base class and keeps slot 0 as rootLayout. No variables
 * or observed fields exist, so the dirty-flag cycle only drives hasPendingBindings: invalidateAll
 * sets the flag and executeBindings clears it.
 */
package app.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class CircleItemBinding extends DualImageBindingBase {

    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        // Each value is the slot mapBindings fills for that id; slot 0 is kept for the root, so
        // ids start at 1 and the array size passed below is 3.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.circle, 1);
        sViewIds.put(R.id.img_selected, 2);
    }
    /**
     * -1 sets every bit, so the binding counts as pending even before the first invalidateAll; 0x1
     * is the only bit used afterward.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public CircleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewIds));
    }
    @SuppressLint("RestrictedApi")
    private CircleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Storing the binding under the dataBinding tag lets the library find this object again
        // from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks everything dirty and schedules the first executeBindings as the last step of
        // construction.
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
        // Returns true for any id and stores nothing, since this layout declares no variables.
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
            // Taking and clearing the flags under the same lock as invalidateAll makes
            // hasPendingBindings return false afterward; no view is written here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
