/*
 * Concrete binding for a ticker item. The constructor maps the inflated tree into four slots using
 * sViewsWithIds and passes the ticker view (slot 3), an image (slot 1) and a space (slot 2) to the
 * superclass. It keeps slot 0 as the root layout and tags the root with this binding. It has no
 * variables; a dirty-flag long under the instance lock is set by invalidateAll, cleared by
 * executeBindings and read by hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kwad.sdk.R;
import com.robinhood.ticker.TickerView;

public class TickerItemBinding extends TickerBinding {
  /**
   * Filled by the static block below; its three entries point at slots 1 to 3, which leaves slot 0
   * for the root.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  public final ConstraintLayout mRootView;

  public long mDirtyFlags = -1;

  public TickerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private TickerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TickerView) bindings[3], (ImageView) bindings[1], (Space) bindings[2]);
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
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(photo.collage.cn.R.id.space, 2);
        sViewsWithIds.put(photo.collage.cn.R.id.content, 3);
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
