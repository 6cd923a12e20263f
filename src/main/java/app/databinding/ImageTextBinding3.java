/*
 * Exposes an image view and a rounded image view for an item layout. The text view argument is
 * passed in but not stored, so no field gives access to it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class ImageTextBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundImageView roundImage;

  public ImageTextBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, RoundImageView roundImage, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.roundImage = roundImage;
  }
}
