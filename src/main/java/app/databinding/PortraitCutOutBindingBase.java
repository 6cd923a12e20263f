/*
 * Base binding for a cutout editing layout. It keeps a doodle view, a centre image, a size seek
 * bar with its indicator and four labels, and declares setters for a view model and a fragment
 * that subclasses must implement. Several constructor arguments, such as the seek bar layout and
 * the auto layout, are accepted but not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.cutout.CutoutEditViewModel;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.ui.portrait.PortraitCutOutFragment;
import com.camera.photoeditor.widget.DoodleView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class PortraitCutOutBindingBase extends ViewDataBinding {
  @NonNull
  public final DoodleView doodleView;

  @NonNull
  public final ImageView imgCenter;

  @NonNull
  public final CustomSeekBar sizeSeekBar;

  @NonNull
  public final View sizeIndicator;

  @NonNull
  public final TextView tvBrush;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView tvEraser;

  @Bindable
  public PortraitCutOutFragment mFragment;
  public PortraitCutOutFragment getFragment() { return mFragment; }

  public PortraitCutOutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      DoodleView doodleView, View eraserSeekBarLayout, ImageView imgCenter,
      CustomSeekBar eraserSeekBar, View sizeIndicator,
      RoundedConstraintLayout autoLayout, TextView textBtnTitle3, TextView titleAuto,
      TextView textBtnTitle2, TextView titleEraser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doodleView = doodleView;
    this.imgCenter = imgCenter;
    // Parameter names differ from the fields: eraserSeekBar becomes sizeSeekBar, textBtnTitle3
    // tvBrush, titleAuto labelTwo, textBtnTitle2 labelThree and titleEraser tvEraser.
    this.sizeSeekBar = eraserSeekBar;
    this.sizeIndicator = sizeIndicator;
    this.tvBrush = textBtnTitle3;
    this.labelTwo = titleAuto;
    this.labelThree = textBtnTitle2;
    this.tvEraser = titleEraser;
  }

  public abstract void setViewModel(@Nullable CutoutEditViewModel viewModel);

  public abstract void setFragment(@Nullable PortraitCutOutFragment fragment);
}
