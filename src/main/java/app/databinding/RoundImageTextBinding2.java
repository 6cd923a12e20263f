/*
 * Describes a bound layout with a RoundImageView avatar and two TextView views. The constructor
 * forwards the binding component, root and field count to ViewDataBinding and stores titleText and
 * subtitleText, which share a type, so their order must match.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RoundImageTextBinding2 extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatarView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public RoundImageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView avatarView, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
