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

/**
 * Base for the blur erase editor binding. Subclasses implement setFragment.
 */
public abstract class BlurEraseBinding extends ViewDataBinding {
  @NonNull
  public final BlurItemView blurItemFirst;

  @NonNull
  public final BlurItemView blurItemSecond;

  @NonNull
  public final CustomSeekBar seekBarFirst;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final GLZoomImageView zoomImageView;

  @NonNull
  public final CustomSeekBar seekBarSecond;

  @NonNull
  public final AppCompatTextView labelFirst;

  @NonNull
  public final AppCompatTextView labelSecond;

  /**
   * This is null until setFragment assigns a fragment.
   */
  @Bindable
  public BlurEraseEditorFragment mFragment;

  /**
   * The twelve views are positional, and eight are kept as fields. There are two BlurItemViews,
   * two CustomSeekBars and three AppCompatTextViews, so a swapped pair compiles silently and binds
   * the wrong view.
   */
  public BlurEraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlurItemView blurItemFirst, View divider, BlurItemView blurItemSecond, Guideline guideTop,
      Guideline guideMiddle, Guideline guideBottom, CustomSeekBar seekBarFirst,
      AppCompatTextView titleView, GLZoomImageView zoomImageView, CustomSeekBar seekBarSecond,
      AppCompatTextView labelFirst, AppCompatTextView labelSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurItemFirst = blurItemFirst;
    this.blurItemSecond = blurItemSecond;
    this.seekBarFirst = seekBarFirst;
    this.titleView = titleView;
    this.zoomImageView = zoomImageView;
    this.seekBarSecond = seekBarSecond;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
  }

  public abstract void setFragment(@Nullable BlurEraseEditorFragment fragment);
}
