/*
 * Abstract binding base for a liked-picture entry with a picture view, a like icon, a like count,
 * name text and an empty view. It has a bindable fragment that a subclass sets through setFragment
 * and getFragment returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.community.inspiration.personal.PersonalLikeFragment;
import com.camera.photoeditor.inspiration.view.InspirationPictureView;

public abstract class PersonalLikeBinding extends ViewDataBinding {
  @Bindable
  public PersonalLikeFragment mFragment;
  /**
   * Returns the field directly, which is null until something assigns it.
   */
  public PersonalLikeFragment getFragment() { return mFragment; }

  @NonNull
  public final View emptyView;

  @NonNull
  public final InspirationPictureView pictureView;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likesCount;

  @NonNull
  public final TextView nameText;

  /**
   * container, cardView, avatarImage and shareImage are accepted but not kept as fields.
   */
  public PersonalLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, CardView cardView, View emptyView,
      ImageView avatarImage, InspirationPictureView pictureView, ImageView likeIcon,
      ImageView shareImage, TextView likesCount, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.pictureView = pictureView;
    this.likeIcon = likeIcon;
    this.likesCount = likesCount;
    this.nameText = nameText;
  }

  /**
   * Implemented by the subclass; the parameter may be null.
   */
  public abstract void setFragment(@Nullable PersonalLikeFragment fragment);
}
