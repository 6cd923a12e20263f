/*
 * Binds a layout with a FrameLayout, two RecyclerViews and an ImageView under a ConstraintLayout
 * root, with no variables or expressions. The constructor resolves the views once and passes them
 * to the superclass. mDirtyFlags only records whether a rebind is pending, from invalidateAll
 * until executeBindings.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class FragmentFrameSelectBinding extends DualListBinding  {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ad_container, 1);
    sViewsWithIds.put(R.id.frame_group_recycler_view, 2);
    sViewsWithIds.put(R.id.frame_detail_recycler_view, 3);
    sViewsWithIds.put(R.id.img_close, 4);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentFrameSelectBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
    @NonNull android.view.View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private FragmentFrameSelectBinding(androidx.databinding.DataBindingComponent bindingComponent,
    android.view.View root, Object[] bindings) {
    // The two RecyclerViews go to the superclass in the opposite order to their slots, slot 3
    // before slot 2. Changing either order alone would swap them.
    super(bindingComponent, root, 0
      // views
      , (android.widget.FrameLayout) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      , (android.widget.ImageView) bindings[4]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // The field initializer's all-ones value is assigned after super() returns and before this
    // body runs, so this call leaves exactly 0x1 until the first executeBindings clears it.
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
    // Any variable id is reported as set, even though nothing is stored.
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
