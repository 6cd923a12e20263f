/*
 * Binds a layout that maps a single image view to its superclass, with no variables or observed
 * data. mapBindings returns two slots: the root layout in slot 0 and, through viewIds, the rounded
 * image in slot 1. The dirty flags only track whether a rebind is pending. The constructor's
 * invalidateAll schedules a pass, and executeBindings then resets the flags to zero without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class TemplateImageBinding extends RoundImageBinding4 {

    /**
     * Holds one entry. The template image id goes to slot 1, and the root takes slot 0.
     */
    @Nullable
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_template, 1);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * -1 means all dirty before the constructor's invalidateAll sets it to 1. Zero means no rebind
     * is pending.
     */
    public long dirtyFlags;

    public TemplateImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root plus the single mapped image view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private TemplateImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no local fields are observed, consistent with onFieldChange returning false.
        super(bindingComponent, root, 0, (RoundImageView) bindings[1]);
        this.dirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Lets the library map the root view back to this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts every variable id and keeps nothing.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }
}
