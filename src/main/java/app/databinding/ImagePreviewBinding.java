/*
 * Binds a fixed preview layout with no data variables. The public constructor maps the view tree
 * into a 7-slot array using the id table, and the private constructor hands the root
 * ConstraintLayout from slot 0 and six views from slots 1 to 6 to the superclass. Rebinding only
 * tracks mDirtyFlags: invalidateAll sets it and requests a rebind, hasPendingBindings reports it,
 * and executeBindings clears it without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class ImagePreviewBinding extends ToolbarBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_preview_close, 1);
    sViewsWithIds.put(R.id.preview_center, 2);
    sViewsWithIds.put(R.id.tv_paint, 3);
    sViewsWithIds.put(R.id.image_preview_left, 4);
    sViewsWithIds.put(R.id.image_preview_arrow, 5);
    sViewsWithIds.put(R.id.image_preview_right, 6);
  }

  public ImagePreviewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: 0 for the root plus the six ids mapped to 1 through 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private ImagePreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // this.root is an inherited field, while the next line uses the constructor's root parameter.
    this.root.setTag(null);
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
