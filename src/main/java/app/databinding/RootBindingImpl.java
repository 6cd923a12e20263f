/*
 * Binds a layout whose only mapped view is its root constraint layout. It calls super with the raw
 * root first and maps bindings afterwards. It then tags the root with itself and marks it dirty;
 * executeBindings just clears the flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

public class RootBindingImpl extends RootBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;
  public RootBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, 0);
    // One slot and no id table: slot 0 is the root layout itself.
    final Object[] bindings = mapBindings(component, root, 1, null, null);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every id and stores nothing.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
