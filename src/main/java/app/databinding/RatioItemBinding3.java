/*
 * Binds a crop ratio item with no variables. It maps the root ConstraintLayout into slot 0 and
 * ratio_view into slot 1, and passes ratio_view to the superclass. The single dirty bit exists
 * only so hasPendingBindings() reports the initial pass until executeBindings() runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.crop.view.RatioItemView;

import photo.collage.cn.R;

public class RatioItemBinding3 extends ItemEditorCropBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ratio_view, 1);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public RatioItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 2 covers the root slot plus the one id-mapped view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private RatioItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The cast must match the view type behind ratio_view, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0,
                (RatioItemView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // invalidateAll() replaces the starting all-ones flags with 1 and schedules that pass.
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
            // Bit 1 is the only flag used. It keeps hasPendingBindings true until executeBindings() clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and ignored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing bound, clearing the flag completes the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
