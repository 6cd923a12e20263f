/*
 * Binds a picture-cost item: a root ConstraintLayout that holds an image, a mask view, a cost
 * text, a progress bar and a percent text, each found by id through viewIdMap. The layout has no
 * variables, so invalidateAll marks a pending rebind and executeBindings only clears that mark
 * again.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class PicCostItemBinding extends ProgressItemBinding3 {
  @Nullable
  public static final android.util.SparseIntArray viewIdMap;
  static {
    viewIdMap = new android.util.SparseIntArray();
    // Ids take slots 1 to 5 in layout order; slot 0 is the root, which gives the six slots passed
    // to mapBindings.
    viewIdMap.put(R.id.iv_pic, 1);
    viewIdMap.put(R.id.mask, 2);
    viewIdMap.put(R.id.tv_cost, 3);
    viewIdMap.put(photo.collage.cn.R.id.progress, 4);
    viewIdMap.put(R.id.tv_percent, 5);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public PicCostItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
  }
  private PicCostItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the parent constructor's order, not slot order: the progress bar in
    // slot 4 comes before the cost text in slot 3.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag; hasPendingBindings reports true until executeBindings has cleared
        // it.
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
