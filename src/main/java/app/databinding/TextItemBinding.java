/*
 * Binds a layout whose root is itself a single TextView, with no variables. mapBindings gets 1
 * slot and no id table, and slot 0 becomes the superclass's label view.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

public class TextItemBinding extends  app.databinding.TextOnlyBinding {

  public TextItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
    @NonNull android.view.View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private TextItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
    android.view.View root, Object[] bindings) {
    super(bindingComponent, root, 0
      // views
      , (android.widget.TextView) bindings[0]
    );
    // label is the root view itself, so clearing its tag clears the root's plain tag.
    this.label.setTag(null);
    // R here is the data binding library's resource class, so this stores the binding on the root
    // under the dataBinding key.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
