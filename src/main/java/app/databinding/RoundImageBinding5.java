/*
 * Abstract binding base with a rounded cover image, an overlay view and a bindable Boolean flag
 * set through setVisible.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RoundImageBinding5 extends ViewDataBinding {
  /**
   * A boxed Boolean, so it can also be null, which is its starting value and a value setVisible
   * accepts.
   */
  @Bindable
  public Boolean mVisible;

  @NonNull
  public final RoundImageView coverImage;

  @NonNull
  public final View overlay;

  public RoundImageBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView coverImage, View overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.overlay = overlay;
  }

  public abstract void setVisible(@Nullable Boolean visible);
}
