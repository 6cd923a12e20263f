/*
 * Concrete binding for a tab page layout holding an image, a line view, a tab RecyclerView, a
 * background view and a ViewPager2. The constructor maps the inflated tree into a six-slot array
 * through sViewsWithIds, passes slots 1 to 5 to the superclass, keeps slot 0 as the root layout
 * and tags the root with itself. Dirty state is one long guarded by the instance lock;
 * invalidateAll sets it and executeBindings clears it without touching any view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import photo.collage.cn.R;

public class BrataNixTabBinding extends ViewPagerBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  public final ConstraintLayout mRootView;

  public long mDirtyFlags = -1;

  public BrataNixTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private BrataNixTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass order differs from the slot order: slot 5, the pager, comes before slot 3,
    // the list, and slot 2 comes before slot 4.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ViewPager2) bindings[5], (RecyclerView) bindings[3], (View) bindings[2], (View) bindings[4]);
    this.mRootView = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag after mapBindings has read it.
    this.mRootView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Sets the flags to 1 and schedules the first rebind.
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
        sViewsWithIds.put(R.id.img_none, 1);
        sViewsWithIds.put(R.id.view_line, 2);
        sViewsWithIds.put(R.id.tab_recycler_view, 3);
        sViewsWithIds.put(R.id.white_background, 4);
        sViewsWithIds.put(R.id.live_sticker_page, 5);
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
