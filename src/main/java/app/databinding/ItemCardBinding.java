/*
 * Concrete binding for a card layout: it looks up the layout's views once with mapBindings, passes
 * four of them to CardItemBaseBinding and keeps the root ConstraintLayout itself. It tags the root
 * view with the binding, so the binding can later be looked up from the view. The binding has no
 * variables, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class ItemCardBinding extends CardItemBaseBinding {

    /**
     * Maps view ids to slots in the array mapBindings returns; slot 0 is left for the root layout.
     */
    @Nullable
    public static final SparseIntArray idIndexMap = new SparseIntArray();

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1 and is set to 1 by the constructor's invalidateAll, so a new binding reports
     * pending bindings until executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    static {
        // Each index here must match the slot the private constructor reads and the type it casts
        // to.
        idIndexMap.put(R.id.card_view, 1);
        idIndexMap.put(R.id.item_mask, 2);
        idIndexMap.put(R.id.item_image, 3);
        idIndexMap.put(R.id.item_text, 4);
    }

    public ItemCardBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // Five is the array size, the root slot plus four ids; adding an id to the map means
        // raising it.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, idIndexMap));
    }

    // Views are mapped once and handed on, as a statement can't come before super()
    private ItemCardBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 3 (item_image) is passed before slot 2 (item_mask), so the argument order here, not
        // the map order, decides which field gets which view.
        super(component, view, 0, (CardView) bindings[1], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Storing the binding under the dataBinding tag is what lets it be found from the root
        // view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the binding dirty and asks for a first rebind once construction is done.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough since there is no variable to track.
            dirtyFlags = 0b1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing anything.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no view is updated.
            dirtyFlags = 0b0L;
        }
    }
}
