/*
 * Describes a bound layout holding a plain ImageView and a RoundImageView; the constructor
 * forwards the binding component, root and field count to ViewDataBinding and stores the
 * roundImage argument as roundImageView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class ImageRoundBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundImageView roundImageView;

  public ImageRoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RoundImageView roundImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.roundImageView = roundImage;
  }
}
