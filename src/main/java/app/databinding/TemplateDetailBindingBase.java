package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.editor.inspiration.InspirationViewModel;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment;
import com.camera.photoeditor.widget.UpTextView;
import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

/**
 * Base for the template detail editor screen. It holds nine views plus two bindable variables, the
 * view model and the fragment.
 */
public abstract class TemplateDetailBindingBase extends ViewDataBinding {
  @NonNull
  public final RoundImageView imagePreview;

  @NonNull
  public final ShapeContainerView shapeContainer;

  @NonNull
  public final GLZoomImageView trackingView;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final UpTextView upText;

  @NonNull
  public final ImageView confirmButton;

  @Bindable
  public InspirationViewModel mViewModel;

  @Bindable
  public TemplateDetailEditorFragment mFragment;

  /**
   * frameTemplate, layoutContainer and maskContainer are accepted for their place in the argument
   * order but not stored, so no field exposes them.
   */
  public TemplateDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameTemplate, View layoutContainer, FrameLayout maskContainer,
      RoundImageView imagePreview, ShapeContainerView shapeContainer, GLZoomImageView trackingView,
      ImageView undoButton, ImageView redoButton, ImageView closeButton,
      AppCompatTextView titleText, UpTextView upText, ImageView confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePreview = imagePreview;
    this.shapeContainer = shapeContainer;
    this.trackingView = trackingView;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.upText = upText;
    this.confirmButton = confirmButton;
  }

  /**
   * Null is accepted for both bindable variables.
   */
  public abstract void setViewModel(@Nullable InspirationViewModel viewModel);

  public abstract void setFragment(@Nullable TemplateDetailEditorFragment fragment);
}
