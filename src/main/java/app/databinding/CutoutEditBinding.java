/*
 * Abstract binding base for a cutout editing screen. It keeps a subset of the views its
 * constructor receives, three view stub proxies among them, and exposes two bindable variables, a
 * fragment and an edit-state view model. A subclass sets these through setFragment and
 * setEditState. Several fields take an argument of a different name, so the position of each
 * argument decides which view a field holds.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import app.cutout.CutoutEditViewModel;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;
import com.camera.photoeditor.edit.ui.cutout.MockTouchView;
import com.camera.photoeditor.widget.AlphaImageView;
import com.camera.photoeditor.widget.DoodleView;
import com.camera.photoeditor.widget.ScanLineView;

public abstract class CutoutEditBinding extends ViewDataBinding {
  /**
   * Starts as null; setFragment and setEditState, implemented by the subclass, both accept null.
   */
  @Bindable
  public CutoutEditFragment mFragment;

  @Bindable
  public CutoutEditViewModel mEditState;

  @NonNull
  public final Group groupControls;

  @NonNull
  public final AlphaImageView clipView;

  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final DoodleView doodleView;

  @NonNull
  public final ConstraintLayout toolLayout;

  @NonNull
  public final Group groupPress;

  @NonNull
  public final AlphaImageView imgCenter;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView imgRedo;

  @NonNull
  public final ImageView imgUndo;

  @NonNull
  public final ImageView zoomButton;

  @NonNull
  public final MockTouchView touchView;

  /**
   * These wrap view stubs, so the inflated view and its binding exist only after the stub has been
   * inflated.
   */
  @NonNull
  public final ViewStubProxy stubTop;

  @NonNull
  public final ViewStubProxy stubMiddle;

  @NonNull
  public final ViewStubProxy stubBottom;

  @NonNull
  public final ScanLineView scanLine;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final View sizeIndicator;

  @NonNull
  public final TextView tvBrush;

  @NonNull
  public final TextView tvEdge;

  @NonNull
  public final TextView tvEraser;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView portraitLabel;

  /**
   * containerLayout, backgroundImage, maskView, radio1 and radio2 are accepted but not stored.
   * Fields that take a differently named argument include clipView from alphaButton, groupPress
   * from groupOverlay, portraitLabel from titleText, and tvBrush, tvEdge and tvEraser from
   * labelFirst, labelSecond and labelThird.
   */
  public CutoutEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupControls, FrameLayout containerLayout, ImageView backgroundImage,
      AlphaImageView alphaButton, ConstraintLayout editLayout, DoodleView doodleView,
      View maskView, ConstraintLayout toolLayout, Group groupOverlay,
      AlphaImageView imgCenter, ImageView undoButton, ImageView redoButton,
      ImageView eraseButton, ImageView zoomButton, TextView titleText, MockTouchView touchView,
      ViewStubProxy stubTop, ViewStubProxy stubMiddle, ViewStubProxy stubBottom,
      ScanLineView scanLine, CustomSeekBar seekBar, View sizeIndicator, TextView labelFirst,
      TextView labelSecond, TextView labelThird, TextView labelFourth,
      AppCompatTextView hintText, TextView tipText, TextView radio1, TextView radio2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.portraitLabel = titleText;
    this.groupControls = groupControls;
    this.clipView = alphaButton;
    this.editLayout = editLayout;
    this.doodleView = doodleView;
    this.toolLayout = toolLayout;
    this.groupPress = groupOverlay;
    this.imgCenter = imgCenter;
    // imgPreview, imgRedo and imgUndo receive undoButton, redoButton and eraseButton in that
    // order. Swapping arguments in the subclass changes which view each field holds.
    this.imgPreview = undoButton;
    this.imgRedo = redoButton;
    this.imgUndo = eraseButton;
    this.zoomButton = zoomButton;
    this.touchView = touchView;
    this.stubTop = stubTop;
    this.stubMiddle = stubMiddle;
    this.stubBottom = stubBottom;
    this.scanLine = scanLine;
    this.seekBar = seekBar;
    this.sizeIndicator = sizeIndicator;
    this.tvBrush = labelFirst;
    this.tvEdge = labelSecond;
    this.tvEraser = labelThird;
    this.labelFourth = labelFourth;
    this.hintText = hintText;
    this.tipText = tipText;
  }

  /**
   * The subclass implements both setters; neither parameter rejects null.
   */
  public abstract void setFragment(@Nullable CutoutEditFragment fragment);

  public abstract void setEditState(@Nullable CutoutEditViewModel editState);
}
