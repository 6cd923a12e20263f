/*
 * Binding base for a personal page that lists posts. It keeps the avatar, a RecyclerView, the root
 * layout and two views named ivNoInternet and tvNoInternet. It declares three bindable variables,
 * the fragment and two Boolean flags, each with a getter and an abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.community.widget.TextStokeView;
import com.camera.photoeditor.edit.ui.post.PostPersonCenterFragment;
import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class PostPersonCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoInternet;

  @Bindable
  public PostPersonCenterFragment mFragment;
  public PostPersonCenterFragment getFragment() { return mFragment; }

  /**
   * A boxed Boolean with null as a third state; unboxing null in Java code throws
   * NullPointerException, so check what getFlagFirst returns before using it as a primitive.
   */
  @Bindable
  public Boolean mFlagFirst;
  public Boolean getFlagFirst() { return mFlagFirst; }

  @Bindable
  public Boolean mFlagSecond;
  public Boolean getFlagSecond() { return mFlagSecond; }

  /**
   * Twelve views arrive by position, including five RoundImageViews in a row, so argument order
   * must match the layout exactly; only five of the views are kept as fields.
   */
  public PostPersonCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View avatarBackground, TextStokeView stokeView, ImageView avatarView,
      RoundImageView badgeFirst, RoundImageView badgeSecond, RoundImageView badgeThird,
      RoundImageView badgeFourth, RoundImageView badgeFifth, ImageView ivNoInternet,
      ConstraintLayout rootLayout, RecyclerView recyclerView, TextView tvNoInternet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.ivNoInternet = ivNoInternet;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.tvNoInternet = tvNoInternet;
  }

  public abstract void setFragment(@Nullable PostPersonCenterFragment fragment);

  public abstract void setFlagFirst(@Nullable Boolean flagFirst);

  public abstract void setFlagSecond(@Nullable Boolean flagSecond);
}
