package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.inspiration.InspirationViewModel;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment;
import com.camera.photoeditor.widget.UpTextView;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

/**
 * Base with a view model and a fragment variable. It keeps eight members. The root, mask, content,
 * up text and guide image arguments are accepted but not stored.
 */
public abstract class InspirationEditorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ShapeContainerView shapeContainer;

  @NonNull
  public final GLZoomImageView zoomView;

  @NonNull
  public final RecyclerView thumbList;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView confirmButton;

  /**
   * This is the binding of an included layout, not a view. Its views are reached through it.
   */
  @NonNull
  public final ActionButtonBinding toolbar;

  @Bindable
  public InspirationViewModel mViewModel;

  @Bindable
  public InspirationEditorFragment mFragment;

  /**
   * Subclasses must follow this order. The two RecyclerViews and the runs of ImageViews would
   * still compile if swapped.
   */
  public InspirationEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, View maskView, ImageView previewImage,
      FrameLayout contentLayout, RecyclerView itemList, ShapeContainerView shapeContainer,
      GLZoomImageView zoomView, RecyclerView thumbList, ImageView closeButton,
      ImageView confirmButton, ActionButtonBinding toolbar, UpTextView upText,
      ImageView guideImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewImage = previewImage;
    this.itemList = itemList;
    this.shapeContainer = shapeContainer;
    this.zoomView = zoomView;
    this.thumbList = thumbList;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.toolbar = toolbar;
  }

  /**
   * Null is accepted.
   */
  public abstract void setViewModel(@Nullable InspirationViewModel viewModel);

  /**
   * Null is accepted, and the order relative to setViewModel is not fixed here.
   */
  public abstract void setFragment(@Nullable InspirationEditorFragment fragment);
}
