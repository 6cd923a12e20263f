/*
 * Binds a layout of four child views under a ConstraintLayout root that has no variables or
 * expressions. The constructor looks up each view once through mapBindings and hands them to the
 * superclass. The dirty-flag methods only track whether a rebind is pending. Since nothing is
 * bound, setVariable accepts any id and executeBindings just clears the flag.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class ColorItemBinding extends  app.databinding.ImageTextBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Each view id maps to its slot in the bindings array. Slot 0 is the root, so the array needs
    // the 5 slots passed to mapBindings below.
    sViewsWithIds.put(R.id.bg_bottom, 1);
    sViewsWithIds.put(R.id.iv_color, 2);
    sViewsWithIds.put(R.id.tv_name, 3);
    sViewsWithIds.put(R.id.border_bg, 4);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ColorItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
    @NonNull android.view.View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ColorItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
    android.view.View root, Object[] bindings) {
    // Views are passed in the superclass's parameter order, not slot order: slot 1 first, then 4,
    // 2 and 3.
    super(bindingComponent, root, 0
      // views
      , (android.view.View) bindings[1]
      , (android.widget.ImageView) bindings[4]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
      , (android.widget.TextView) bindings[3]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
