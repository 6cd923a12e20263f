/*
 * Binds a subscription terms screen whose six views are found by mapBindings: five through the id
 * table and the root at slot 0. It passes five views up to BaseDataBinding and keeps the root
 * layout itself. It then tags the root with this binding and marks it dirty. executeBindings only
 * clears the flag, because nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import photo.collage.cn.R;

public class SubscriptionBindingImpl extends BaseDataBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 5 receive the views with these ids; slot 0 is left for the root layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_top, 1);
    sViewsWithIds.put(R.id.tv_term_title, 2);
    sViewsWithIds.put(R.id.img_term_back, 3);
    sViewsWithIds.put(R.id.tv_subscription, 4);
    sViewsWithIds.put(R.id.tv_subscription_content, 5);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;

  public SubscriptionBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
    this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
  }

  private SubscriptionBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // Super receives slot 3 as an ImageView, then slots 4, 5 and 2 as TextViews and slot 1 as a
    // plain View, in that order.
    super(component, root, 0, (ImageView) bindings[3], (TextView) bindings[4],
        (TextView) bindings[5], (TextView) bindings[2], (View) bindings[1]);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
    // Accepts any id and stores nothing.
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
