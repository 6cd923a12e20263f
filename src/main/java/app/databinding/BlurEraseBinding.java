/*
 * Holds references to the views of a blur-erase editor screen (two item views, size and hardness
 * seek bars with their labels, a GL zoom image view and a second label) and a bindable fragment
 * variable. A concrete subclass passes the inflated views into the constructor in parameter order
 * and implements setFragment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.blur.BlurEraseEditorFragment;
import com.camera.photoeditor.edit.ui.blur.widget.BlurItemView;

public abstract class BlurEraseBinding extends ViewDataBinding {
  @NonNull
  public final BlurItemView blurItemFirst;

  @NonNull
  public final BlurItemView blurItemSecond;

  @NonNull
  public final CustomSeekBar hardnessSeekBar;

  @NonNull
  public final AppCompatTextView hardnessText;

  @NonNull
  public final GLZoomImageView zoomImageView;

  @NonNull
  public final CustomSeekBar sizeSeekBar;

  @NonNull
  public final AppCompatTextView sizeText;

  @NonNull
  public final AppCompatTextView labelSecond;

  /**
   * Public and unset at construction; layout expressions that call into the fragment see null
   * until setFragment or a direct assignment sets it.
   */
  @Bindable
  public BlurEraseEditorFragment mFragment;

  /**
   * Views arrive by position, so a caller must pass them in exactly this order; the divider and
   * the three guidelines are accepted but only the views assigned below become fields.
   */
  public BlurEraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlurItemView blurItemFirst, View divider, BlurItemView blurItemSecond, Guideline guideTop,
      Guideline guideMiddle, Guideline guideBottom, CustomSeekBar hardnessSeekBar,
      AppCompatTextView hardnessText, GLZoomImageView zoomImageView, CustomSeekBar sizeSeekBar,
      AppCompatTextView sizeText, AppCompatTextView labelSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurItemFirst = blurItemFirst;
    this.blurItemSecond = blurItemSecond;
    this.hardnessSeekBar = hardnessSeekBar;
    this.hardnessText = hardnessText;
    this.zoomImageView = zoomImageView;
    this.sizeSeekBar = sizeSeekBar;
    this.sizeText = sizeText;
    this.labelSecond = labelSecond;
  }

  /**
   * The subclass decides how the fragment is stored and when bindings rerun; null is an allowed
   * argument.
   */
  public abstract void setFragment(@Nullable BlurEraseEditorFragment fragment);
}
