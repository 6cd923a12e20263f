/*
 * Binds a layout of eleven child views under a ConstraintLayout root, with no variables or
 * expressions. The constructor finds each view by id through sViewsWithIds and mapBindings, then
 * hands them to the superclass in its parameter order. invalidateAll sets the single dirty bit and
 * requests a rebind. executeBindings only clears that bit, because no view content depends on a
 * variable.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class InspirationItemBinding extends  app.databinding.PostProgressBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Eleven views fill slots 1 to 11. With slot 0 for the root, that gives the 12 passed to
    // mapBindings.
    sViewsWithIds.put(R.id.iv_photo, 1);
    sViewsWithIds.put(R.id.tv_votes, 2);
    sViewsWithIds.put(R.id.iv_report, 3);
    sViewsWithIds.put(R.id.guide, 4);
    sViewsWithIds.put(photo.collage.cn.R.id.bottom, 5);
    sViewsWithIds.put(R.id.tv_describe, 6);
    sViewsWithIds.put(photo.collage.cn.R.id.rating_star, 7);
    sViewsWithIds.put(R.id.tv_percent, 8);
    sViewsWithIds.put(R.id.post_progress, 9);
    sViewsWithIds.put(R.id.tv_count, 10);
    sViewsWithIds.put(R.id.space, 11);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public InspirationItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
    @NonNull android.view.View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private InspirationItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
    android.view.View root, Object[] bindings) {
    // Views are handed over in the superclass's parameter order, for example slot 5 first and slot
    // 1 third. Each cast must match the view type found at that slot.
    super(bindingComponent, root, 0
      // views
      , (android.view.View) bindings[5]
      , (androidx.constraintlayout.widget.Guideline) bindings[4]
      , (com.camera.photoeditor.widget.round.RoundImageView) bindings[1]
      , (android.widget.ImageView) bindings[3]
      , (com.camera.photoeditor.edit.ui.post.widget.PostProgressView) bindings[9]
      , (com.camera.photoeditor.inspiration.view.InspirationStarView) bindings[7]
      , (android.widget.Space) bindings[11]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[2]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // This call replaces the all-ones start value with 0x1, so hasPendingBindings is true until
    // the first executeBindings.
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
    // Every variable id is reported as set, even though this layout stores none.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flag under the lock completes the pending rebind; no view needs updating.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
