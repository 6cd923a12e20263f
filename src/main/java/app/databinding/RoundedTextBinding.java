package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

/**
 * Base for a card with an icon, a round image and three text views.
 */
public abstract class RoundedTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * The TextView arguments are not adjacent. titleText comes first, while subtitleText and
   * footerText follow layoutRoot.
   */
  public RoundedTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconView, RoundImageView imageView,
      RoundedConstraintLayout layoutRoot, TextView subtitleText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconView = iconView;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }
}
