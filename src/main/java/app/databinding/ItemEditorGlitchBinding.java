/*
 * Binds a layout made of a single EditorFilterView and has no variables or observed fields, so a
 * rebind only clears the pending flag. The constructor maps one slot inline within the superclass
 * call, clears that view's tag and registers this binding on the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

public class ItemEditorGlitchBinding extends EditorFilterBinding4  {

    public long dirtyFlags = -1;
    public ItemEditorGlitchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
            , (EditorFilterView) mapBindings(bindingComponent, root, 1, null, null)[0]
            );
        this.filterToolView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings() true until executeBindings() runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id.
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole rebind.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
