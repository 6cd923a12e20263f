/*
 * Base binding for a template detail editor, holding a preview image, a shape container, a GL zoom
 * view, undo, redo and close buttons, a loading label, an up text view and a watermark image. It
 * carries two observable properties, an InspirationViewModel and a TemplateDetailEditorFragment,
 * whose setters subclasses must implement. The template frame, layout container and mask container
 * arrive as arguments but are not stored.
 */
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

public abstract class TemplateDetailBindingBase extends ViewDataBinding {
  @NonNull
  public final RoundImageView imagePreview;

  @NonNull
  public final ShapeContainerView shapeContainer;

  @NonNull
  public final GLZoomImageView zoomView;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView tvLoading;

  @NonNull
  public final UpTextView upText;

  @NonNull
  public final ImageView waterMask;

  @Bindable
  public InspirationViewModel mViewModel;

  @Bindable
  public TemplateDetailEditorFragment mFragment;

  public TemplateDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameTemplate, View layoutContainer, FrameLayout maskContainer,
      RoundImageView imagePreview, ShapeContainerView shapeContainer, GLZoomImageView zoomView,
      ImageView undoButton, ImageView redoButton, ImageView closeButton,
      AppCompatTextView tvLoading, UpTextView upText, ImageView waterMask) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only the views listed here are kept; the frame, layout and mask containers are dropped after
    // the super call.
    this.imagePreview = imagePreview;
    this.shapeContainer = shapeContainer;
    this.zoomView = zoomView;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.closeButton = closeButton;
    this.tvLoading = tvLoading;
    this.upText = upText;
    this.waterMask = waterMask;
  }

  public abstract void setViewModel(@Nullable InspirationViewModel viewModel);

  public abstract void setFragment(@Nullable TemplateDetailEditorFragment fragment);
}
