/*
 * Binds a layout whose only mapped view is its LinearLayout root: mapBindings gets one slot and no
 * id table, so slot 0 holds the root. It has no variables; rebinding only sets, reports and clears
 * a dirty flag, and executeBindings updates no view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

public class LinearLayoutBinding extends EmptyBinding {

  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  public LinearLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // A count of 1 and a null id table mean only the tagged root is collected.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }
  private LinearLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // R here is the data-binding library's R, so this is the same dataBinding key the other
    // bindings write with a full class name.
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
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
