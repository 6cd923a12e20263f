/*
 * Connects an inflated beauty item layout to its binding object. The public constructor has
 * ViewDataBinding.mapBindings collect four views, the root plus three found by id, into an array.
 * The private constructor hands three of them to the base class, keeps the root ConstraintLayout
 * and marks everything dirty. No variable or observable field is bound, so the dirty flags only
 * record whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class BeautyItemBinding extends BaseBeautyItemBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the mapped views
     * take slots 1 to 3.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings clears it to 0.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.beauty_icon, 1);
        sViewsWithIds.put(R.id.beauty_type, 2);
        sViewsWithIds.put(R.id.default_flag, 3);
    }

    public BeautyItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 must equal the root plus the three mapped views, or the casts in the
        // private constructor index past the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BeautyItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1],
                (TextView) bindings[2], (ImageView) bindings[3]);

        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag; the keyed dataBinding tag set next is stored separately and
        // is not affected.
        rootLayout.setTag(null);
        // Storing this binding under the dataBinding key lets the data binding library find it
        // again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id although nothing is stored, so a caller cannot tell whether a
        // variable was used.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
