/*
 * Concrete binding for a picture item. The constructor maps the inflated tree into a two-slot
 * array with sViewsWithIds, passes slot 1, the picture view, to the superclass, keeps slot 0 as
 * the root layout and tags the root with this binding. With no variables, its only state is the
 * dirty-flag long, set to 1 by invalidateAll and cleared by executeBindings, both under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class PicItemBinding2 extends SingleImageBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  public final ConstraintLayout mRootView;

  /**
   * The initial -1 is nonzero, so hasPendingBindings reports true from construction until the
   * first executeBindings.
   */
  public long mDirtyFlags = -1;

  public PicItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private PicItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1]);
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  static {
        sViewsWithIds.put(R.id.iv_pic, 1);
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

  /**
   * Returns true for any id yet stores nothing, so no variable ever triggers a rebind.
   */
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
