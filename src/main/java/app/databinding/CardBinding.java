package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Card with left and right containers, a likeNumberTextView, a rateTextView and an arrow icon. The icon argument,
 * third in the call, is not stored.
 */
public abstract class CardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLike;

  @NonNull
  public final ConstraintLayout bgRate;

  @NonNull
  public final TextView likeNumberTextView;

  @NonNull
  public final TextView rateTextView;

  @NonNull
  public final AppCompatImageView arrowIcon;

  public CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLike, ConstraintLayout bgRate,
      AppCompatImageView icon, TextView likeNumberTextView, TextView rateTextView, AppCompatImageView arrowIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLike = bgLike;
    this.bgRate = bgRate;
    this.likeNumberTextView = likeNumberTextView;
    this.rateTextView = rateTextView;
    this.arrowIcon = arrowIcon;
  }
}
