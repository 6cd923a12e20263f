/*
 * Abstract data binding for the beauty-inside screen that holds seven child views as final
 * non-null fields. The fragment sits in a bindable field, read by getFragment and written through
 * the abstract setFragment. The constructor forwards its first three arguments to ViewDataBinding
 * and then copies the view arguments into fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.beauty.BeautyInsideFragment;

public abstract class BeautyInsideBinding extends ViewDataBinding {

  @Bindable
  public BeautyInsideFragment mFragment;
  public BeautyInsideFragment getFragment() { return mFragment; }

  @NonNull
  public final GLZoomImageView imageView;

  @NonNull
  public final TextView beautyInsideType;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConstraintLayout insideBg;

  @NonNull
  public final AppCompatImageView confirmButton;

  /**
   * Views arrive by position, so callers must match this parameter order exactly.
   */
  public BeautyInsideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout canvas, GLZoomImageView imageView, TextView beautyInsideType, CustomSeekBar seekBar,
      View divider, AppCompatImageView backButton, ConstraintLayout bottomBar,
      AppCompatImageView confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);


    this.imageView = imageView;

    this.beautyInsideType = beautyInsideType;

    this.seekBar = seekBar;

    this.divider = divider;

    this.backButton = backButton;

    // insideBg is filled from the bottomBar argument, so renaming either side must keep this
    // pairing.
    this.insideBg = bottomBar;

    this.confirmButton = confirmButton;
  }

  public abstract void setFragment(@Nullable BeautyInsideFragment fragment);
}
