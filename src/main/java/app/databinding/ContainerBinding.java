/*
 * Binds a layout whose single mapped view is a ConstraintLayout root and which has no variables or
 * observable fields. The public constructor maps the view tree once and hands the array to the
 * private one, which clears the root's tag, tags the root with this binding and marks it dirty.
 * executeBindings then just clears the dirty bits, so a rebind changes nothing on screen.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

public class ContainerBinding extends BaseBinding2 {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bit 0x1 means a full rebind: invalidateAll sets it, executeBindings clears it, and
   * hasPendingBindings reports any nonzero value.
   */
  public long mDirtyFlags = -1L;

  public ContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  // Takes the views mapped once from the layout before the base constructor runs.
  private ContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
}
