/*
 * Binds a layout whose only mapped view is a filter editor view, handing that view to the
 * superclass. There are no variables and no observed data. mapBindings is asked for one slot with
 * no id map, and slot 0 becomes the superclass's view. The dirty flag only tracks whether a rebind
 * is pending, and executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

public class FilterViewBinding extends EditorFilterBinding3 {

    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets it to 1. The first
     * executeBindings then sets it to 0.
     */
    public long dirtyFlags = -1L;

    public FilterViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and a null id map mean only the root, slot 0, is returned. That root is the
        // filter view itself, so the cast needs the layout's root to be that view type.
        super(bindingComponent, root, 0,
                (EditorFilterView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );

        filterView.setTag(null);
        // Registers this binding on the root so the library can look it up from the view.
        root.setTag(R.id.dataBinding, this);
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
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }
}
