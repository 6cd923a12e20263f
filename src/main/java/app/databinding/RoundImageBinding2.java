/*
 * Binding base holding a rounded image view, two plain views and a bindable Boolean flag that the
 * subclass sets through setFlag; the flag has no getter here and may be null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RoundImageBinding2 extends ViewDataBinding {
  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  /**
   * Starts null, which expressions must handle separately from true and false.
   */
  @Bindable
  public Boolean mFlag;

  public RoundImageBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView imageView, View viewFirst, View viewSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
  }

  public abstract void setFlag(@Nullable Boolean flag);
}
