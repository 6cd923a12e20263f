/*
 * Binds a layout whose root view is itself an EditorFilterView, so no id map is needed and the
 * single bindings slot holds that view. The layout has no variables, and binding only clears the
 * dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

public class EditorFilterBinding2 extends EditorFilterBinding {

  public EditorFilterBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Passing null for the id map means only the layout-tagged root is located, in one slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }
  private EditorFilterBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView) bindings[0]
        );
    // The root's layout tag is cleared before the binding stores itself on it under the
    // dataBinding key.
    this.filterView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
