/*
 * Wraps a layout whose single view is an EditorFilterTabView. mapBindings is called with one slot
 * and no include or id map, so slot 0 is that view, and it reaches the base class as tabView.
 * Nothing is bound, so the flags only track whether a pass is pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterTabView;

public class FilterTabBinding extends BaseFilterTabBinding {

    /**
     * Starts at -1 so the binding is pending from construction until executeBindings sets 0.
     */
    public long dirtyFlags = -1;

    public FilterTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
                (EditorFilterTabView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);

        // The base constructor has already stored slot 0 in tabView, so its plain tag can be
        // cleared here.
        tabView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable as handled although none is kept.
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
