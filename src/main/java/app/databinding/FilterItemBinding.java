/*
 * Binds a filter item layout with no variables: the root ConstraintLayout plus three views found
 * by id, which go to the superclass. The constructor's invalidateAll() sets the flag to 1 and
 * executeBindings() clears it. In between, hasPendingBindings() returns true.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class FilterItemBinding extends ImageTextBinding3 {

    /**
     * The three id-mapped views take slots 1 to 3 and the root takes slot 0, so mapBindings is
     * asked for 4.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_preview, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.border_bg, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public FilterItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FilterItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 3 is passed first. Each cast must match the view at its slot, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0,
                (ImageView) bindings[3],
                (RoundImageView) bindings[1],
                (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag after mapping.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 alone marks pending work, and executeBindings() resets it to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Accepts any variable id without storing it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions exist, so clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
