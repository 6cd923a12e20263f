/*
 * Exposes two image views of a font item, a plain one and a rounded one, with no bindable
 * variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class FontItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundImageView roundImage;

  public FontItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, RoundImageView roundImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.roundImage = roundImage;
  }
}
