/*
 * Abstract binding base for a picture item with two card views, layouts for like and skip content,
 * a picture view, an image view and a round image. It has one bindable like-model variable. Most
 * fields are filled from arguments with different names, so the argument position set by the
 * subclass decides what each field holds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.inspiration.PictureLikeViewModel;

import com.camera.photoeditor.inspiration.view.InspirationPictureView;
import com.camera.photoeditor.widget.round.RoundImageView;

/**
 * Base for an item binding whose subclass supplies setViewModel. It keeps twelve views. The top,
 * header, space, info, guideline, icon, mask and comment arguments are accepted but not stored.
 */
public abstract class InspirationItemBinding4 extends ViewDataBinding {
  /**
   * Set through setViewModel, whose parameter allows null.
   */
  @Bindable
  public PictureLikeViewModel mModel;

  /**
   * Receives cardBottom, and bgPic2 below receives cardTop.
   */
  @NonNull
  public final CardView bgPic;

  @NonNull
  public final CardView bgPic2;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * contentLike is filled from actionLayout and contentSkip from bottomLayout.
   */
  @NonNull
  public final ConstraintLayout contentLike;

  @NonNull
  public final ConstraintLayout contentSkip;

  @NonNull
  public final InspirationPictureView pictureView;

  @NonNull
  public final ImageView imageView;

  /**
   * panelLike and panelSkip take the divider and dividerBottom arguments and are typed only as
   * View.
   */
  @NonNull
  public final View panelLike;

  /**
   * Filled from the titleText argument.
   */
  @NonNull
  public final TextView panelMessage;

  @NonNull
  public final View panelSkip;

  @NonNull
  public final RoundImageView roundImage;

  /**
   * Mapping from argument to field: cardBottom to bgPic, cardTop to bgPic2, actionLayout to
   * contentLike, bottomLayout to contentSkip, divider to panelLike, titleText to panelMessage and
   * dividerBottom to panelSkip. topView is not kept.
   */
  public InspirationItemBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      View topView, ConstraintLayout rootLayout, ConstraintLayout headerLayout,
      CardView cardBottom, CardView cardTop, View spaceView, ConstraintLayout infoLayout,
      ConstraintLayout contentLayout, ConstraintLayout actionLayout,
      ConstraintLayout bottomLayout, Guideline guideline, InspirationPictureView pictureView,
      ImageView imageView, ImageView iconImage, View divider, TextView titleText,
      View maskView, View dividerBottom, TextView commentText, RoundImageView roundImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgPic = cardBottom;
    this.bgPic2 = cardTop;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.contentLike = actionLayout;
    this.contentSkip = bottomLayout;
    this.pictureView = pictureView;
    this.imageView = imageView;
    this.panelLike = divider;
    this.panelMessage = titleText;
    this.panelSkip = dividerBottom;
    this.roundImage = roundImage;
  }

  public abstract void setViewModel(@Nullable PictureLikeViewModel model);
}
