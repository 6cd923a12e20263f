/*
 * Binds a selectable image cell whose root ConstraintLayout, image and selection marker fill a
 * three-slot mapBindings array passed to the base class. setVariable claims variable id 24 for a
 * PhotoEntry, but neither it nor setItem stores the item or sets a dirty bit. The binding
 * therefore shows nothing of the item, and the flags only mark whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.photo.model.PhotoEntry;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.kwad.sdk.R;

public class SelectableImageBinding extends BaseSelectableImageBinding {
    /**
     * Maps the two child views to slots 1 and 2; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 keeps hasPendingBindings true until executeBindings zeroes it.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(photo.collage.cn.R.id.iv_selected, 2);
    }

    public SelectableImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root and the two mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SelectableImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0],
                (RoundImageView) bindings[1], (ImageView) bindings[2]);

        // Clears the root's plain tag. The dataBinding key on the next line sets a separate keyed
        // tag.
        root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isVariableImplemented = true;
        // The cast throws ClassCastException if id 24 carries something other than a PhotoEntry.
        // The value is not passed on to setItem.
        if (24 == variableId) {
            // the item is accepted but nothing in this layout is bound to it
            PhotoEntry item = (PhotoEntry) variable;
        } else {
            isVariableImplemented = false;
        }
        return isVariableImplemented;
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
            // A full invalidate sets bit 2, which no code tests.
            this.dirtyFlags = 2;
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
    public void setItem(@Nullable PhotoEntry item) {}

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
