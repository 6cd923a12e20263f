/*
 * Describes a bound row with a name text, an action text, a round thumbnail and a detail text. The
 * constructor forwards the binding component, root and field count to ViewDataBinding and stores
 * those four views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class TextRoundBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final RoundImageView thumbView;

  @NonNull
  public final TextView detailText;

  public TextRoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView nameText, AppCompatTextView actionText, RoundImageView thumbView,
      TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.actionText = actionText;
    this.thumbView = thumbView;
    // nameText and detailText are both TextView with other arguments between them, so they are
    // matched only by position.
    this.detailText = detailText;
  }
}
