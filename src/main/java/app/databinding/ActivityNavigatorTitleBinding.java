/*
 * Binds a title bar layout: it keeps the container, icon, divider and title text views passed in
 * by a subclass constructor, plus a bindable activity variable that layout expressions read
 * through getActivity. The concrete subclass supplies setActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.base.BaseNavigatorTitleActivity;

public abstract class ActivityNavigatorTitleBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvTitle;

  /**
   * Starts null and stays null until setActivity or a direct assignment sets it, so expressions
   * that read it must allow null.
   */
  @Bindable
  public BaseNavigatorTitleActivity mActivity;
  public BaseNavigatorTitleActivity getActivity() { return mActivity; }

  public ActivityNavigatorTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout root, ImageView imageView, View divider, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleContainer = root;
    this.imageView = imageView;
    this.divider = divider;
    this.tvTitle = tvTitle;
  }

  public abstract void setActivity(@Nullable BaseNavigatorTitleActivity activity);
}
