/*
 * Describes a bound layout whose only stored view is a RoundImageView, kept after forwarding the
 * binding component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RoundImageBinding4 extends ViewDataBinding {
  @NonNull
  public final RoundImageView roundImage;

  public RoundImageBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView roundImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundImage = roundImage;
  }
}
