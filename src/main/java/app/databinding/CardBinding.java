package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Card with left and right containers, a title, a subtitle and an arrow icon. The icon argument,
 * third in the call, is not stored.
 */
public abstract class CardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout leftContainer;

  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final AppCompatImageView arrowIcon;

  public CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout leftContainer, ConstraintLayout rightContainer,
      AppCompatImageView icon, TextView title, TextView subtitle, AppCompatImageView arrowIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.title = title;
    this.subtitle = subtitle;
    this.arrowIcon = arrowIcon;
  }
}
