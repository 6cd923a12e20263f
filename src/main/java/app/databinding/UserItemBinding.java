/*
 * Binds a list item layout's image and two text views to its superclass, with no variables or
 * observed data. mapBindings returns four slots, the root in slot 0 and the three children placed
 * by viewIds, and the constructor passes slots 1, 3 and 2 to the superclass in that order. The
 * dirty flags only record whether a rebind is pending. executeBindings clears them and changes no
 * view.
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

import com.camera.photoeditor.widget.round.RoundImageView;
import com.kwad.sdk.R;

public class UserItemBinding extends RoundImageTextBinding2 {

    /**
     * The image id for slot 1 comes from the imported R class of another package, while the name
     * and count ids for slots 2 and 3 come from the app's own R class.
     */
    @Nullable
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.image, 1);
        viewIds.put(photo.collage.cn.R.id.tv_name, 2);
        viewIds.put(photo.collage.cn.R.id.tv_count, 3);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * -1 means all dirty after construction, invalidateAll sets it to 1, and executeBindings sets
     * it to 0.
     */
    public long dirtyFlags;

    public UserItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (the count text) is passed before slot 2 (the name text), so the argument order
        // follows the superclass constructor rather than the slot numbers.
        super(bindingComponent, root, 0, (RoundImageView) bindings[1], (TextView) bindings[3],
                (TextView) bindings[2]);
        this.dirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root so the library can find it from the view.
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
        // Any id is reported as set, and no value is kept.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }
}
