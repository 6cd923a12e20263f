/*
 * Binds a layout of six child views under a ConstraintLayout root, with no variables or
 * expressions. The constructor resolves every view once through mapBindings and passes them to the
 * superclass in its parameter order. The dirty flag goes from 0x1 after invalidateAll to 0 after
 * executeBindings, which is all that hasPendingBindings reports.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class InspirationFailedBinding extends  app.databinding.InspirationBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Six views fill slots 1 to 6 of a 7-slot array, with slot 0 being the root.
    sViewsWithIds.put(R.id.bg_pic, 1);
    sViewsWithIds.put(R.id.inspiration_picture, 2);
    sViewsWithIds.put(R.id.layout_failed, 3);
    sViewsWithIds.put(R.id.iv_failed, 4);
    sViewsWithIds.put(R.id.tv_failed, 5);
    sViewsWithIds.put(R.id.btn_retry, 6);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public InspirationFailedBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
    @NonNull android.view.View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private InspirationFailedBinding(androidx.databinding.DataBindingComponent bindingComponent,
    android.view.View root, Object[] bindings) {
    // The superclass takes the views in its own parameter order: slots 1, 6, 2, 4, 3 and 5.
    super(bindingComponent, root, 0
      // views
      , (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[1]
      , (com.camera.photoeditor.community.widget.TextStokeView) bindings[6]
      , (com.camera.photoeditor.inspiration.view.InspirationPictureView) bindings[2]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (android.widget.TextView) bindings[5]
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
    // The flag is read under the same lock that invalidateAll and executeBindings use to write it.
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
    // No observable fields are registered, as the 0 passed to super shows, so no change can ask
    // for a rebind.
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
