/*
 * Binding base for a portrait cutout screen. It keeps an ad container, the root layout, a doodle
 * view, a scan-line view, the shown image, a divider, a nested toolbar binding and three text
 * views. It also has bindable cutout view model and fragment variables, each with a getter and an
 * abstract setter. The nested ActionButtonBinding is itself a binding, so its own views are
 * reached through it rather than through this class.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment;
import com.camera.photoeditor.widget.DoodleView;
import com.camera.photoeditor.widget.ScanLineView;

import cutout.viewmodel.CutoutViewModel;

public abstract class InspirationPortraitBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final DoodleView doodleView;

  @NonNull
  public final ScanLineView scanLineView;

  @NonNull
  public final ImageView showImage;

  @NonNull
  public final View divider;

  /**
   * Filled from the toolbar constructor argument, so the field name and the parameter name differ
   * for the same object.
   */
  @NonNull
  public final ActionButtonBinding titleContainer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final AppCompatTextView actionView;

  @Bindable
  public CutoutViewModel mModel;
  public CutoutViewModel getModel() { return mModel; }

  @Bindable
  public InspirationPortraitFragment mFragment;
  public InspirationPortraitFragment getFragment() { return mFragment; }

  /**
   * Twelve views and the nested toolbar binding come in by position; the background view, hint
   * text and seek bar are not kept as fields.
   */
  public InspirationPortraitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, View background, ConstraintLayout rootLayout, DoodleView doodleView,
      TextView hintView, ScanLineView scanLineView, CustomSeekBar seekBar, ImageView showImage,
      View divider, ActionButtonBinding toolbar, TextView titleView, TextView subtitleView,
      AppCompatTextView actionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.rootLayout = rootLayout;
    this.doodleView = doodleView;
    this.scanLineView = scanLineView;
    this.showImage = showImage;
    this.divider = divider;
    this.titleContainer = toolbar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
  }

  public abstract void setModel(@Nullable CutoutViewModel model);

  public abstract void setFragment(@Nullable InspirationPortraitFragment fragment);
}
