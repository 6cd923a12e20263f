/*
 * Abstract binding base for an editor screen built around a GL zoom image view, a shape container,
 * two recycler views and close and confirm buttons. It also keeps the binding of an included
 * action-button layout as toolbar. Two bindable variables, a view model and a fragment, are set by
 * a subclass through setViewModel and setFragment.
 */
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

public abstract class InspirationEditorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cutoutNoneImg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeContainerView shapeContainer;

  @NonNull
  public final GLZoomImageView showImg;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView confirmButton;

  /**
   * This is a binding object for an included layout, not a view.
   */
  @NonNull
  public final ActionButtonBinding toolbar;

  /**
   * Both bindable fields start as null, and their setters accept null.
   */
  @Bindable
  public InspirationViewModel mViewModel;

  @Bindable
  public InspirationEditorFragment mFragment;

  /**
   * rootLayout, maskView, contentLayout, upText and guideImage are accepted but not stored.
   */
  public InspirationEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, View maskView, ImageView cutoutNoneImg,
      FrameLayout contentLayout, RecyclerView recyclerView, ShapeContainerView shapeContainer,
      GLZoomImageView showImg, RecyclerView tabRecyclerView, ImageView closeButton,
      ImageView confirmButton, ActionButtonBinding toolbar, UpTextView upText,
      ImageView guideImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cutoutNoneImg = cutoutNoneImg;
    this.recyclerView = recyclerView;
    this.shapeContainer = shapeContainer;
    this.showImg = showImg;
    this.tabRecyclerView = tabRecyclerView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable InspirationViewModel viewModel);

  public abstract void setFragment(@Nullable InspirationEditorFragment fragment);
}
