/*
 * Binds a dialog layout's views to the fields of its superclass and declares no data variables.
 * The public constructor asks the data binding library to walk the root view into a seven-slot
 * array, using viewIds to place each child by resource id, then passes those slots to the
 * superclass constructor. The dirty flags only record whether a rebind is pending. executeBindings
 * clears them without touching any view, and setVariable accepts every id without storing a value.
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
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import photo.collage.cn.R;

public class ConfirmDialogBinding2 extends RoundedTextBinding {

    /**
     * Maps each child view's resource id to its slot in the array that mapBindings returns. Slot 0
     * is cast to the root layout below, so the highest slot here, 6, is why the constructor asks
     * for 7 slots.
     */
    @Nullable
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_close, 1);
        viewIds.put(R.id.layout, 2);
        viewIds.put(R.id.iv_title, 3);
        viewIds.put(R.id.tv_title, 4);
        viewIds.put(R.id.tv_content, 5);
        viewIds.put(R.id.btn_confirm, 6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Any nonzero value means a rebind is pending. All bits set (-1) is the state before the first
     * pass.
     */
    public long dirtyFlags;

    public ConfirmDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 7 must equal one more than the highest index in viewIds, or the
        // superclass casts would read past the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private ConfirmDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed to the superclass says this binding observes no local fields, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0,
                (TextView) bindings[6],
                (ImageView) bindings[1],
                (RoundImageView) bindings[3],
                (RoundedConstraintLayout) bindings[2],
                (TextView) bindings[5],
                (TextView) bindings[4]
        );
        // -1 marks everything dirty, but invalidateAll a few steps on replaces it with 1.
        this.dirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Tagging the root with this binding lets the library find the binding again from the
        // view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules the first pass through requestRebind. That pass only resets dirtyFlags to 0,
        // after which hasPendingBindings reports false.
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
        // Returns true for every id, including ids this layout never declares, and keeps no value.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }
}
