package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.lucky.ui.click.IndexedClickListener;

import photo.collage.cn.base.BaseNavigatorTitleActivity;

/**
 * Title bar screen (activity_base_navigator_title): title container, icon, divider and title text.
 */
public class ActivityBaseNavigatorTitleBinding extends ActivityNavigatorTitleBinding implements IndexedClickListener.OnItemClickListener {
  /** Bit 0x1 marks a full rebind; variables use the bits after it. */
  public long mDirtyFlags = -1L;
  @Nullable
  public final View.OnClickListener mCallback1;

  public ActivityBaseNavigatorTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
  }

  private ActivityBaseNavigatorTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (View) bindings[3], (TextView) bindings[4]);
    // Slot 0 is the root (tag layout/activity_base_navigator_title_0); the other slots are found by their binding_N tags.
    for (Object view : bindings) {
      ((View) view).setTag(null);
    }
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    mCallback1 = new IndexedClickListener(this, 1);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (3 == variableId) {
      setActivity((BaseNavigatorTitleActivity) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setActivity(@Nullable BaseNavigatorTitleActivity activity) {
    this.mActivity = activity;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The icon's click is attached on a full rebind; it goes back through the activity read at click time.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      this.imageView.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void onItemClick(int callbackId, View view) {
    BaseNavigatorTitleActivity activity = mActivity;
    if (activity != null) {
      activity.onBackPressed();
    }
  }
}
