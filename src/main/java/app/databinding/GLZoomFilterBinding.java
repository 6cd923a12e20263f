package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.menu.EditorCallback;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;

/**
 * Base for the zoomable filter editor layout. mViewState is its only layout variable.
 */
public abstract class GLZoomFilterBinding extends ViewDataBinding {
  @Bindable
  public EditorCallback mViewState;
  public EditorCallback getViewState() { return mViewState; }

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final RecyclerView effectList;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final GLZoomImageView zoomImage;

  /**
   * filterList and effectList share a type, so swapping them at a call site compiles but binds the
   * wrong list.
   */
  public GLZoomFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout leftTabLayout, FrameLayout rightTabLayout, RecyclerView filterList,
      RecyclerView effectList, CustomSeekBar seekBar, GLZoomImageView zoomImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterList = filterList;
    this.effectList = effectList;
    this.seekBar = seekBar;
    this.zoomImage = zoomImage;
  }

  /**
   * Null is accepted.
   */
  public abstract void setViewState(@Nullable EditorCallback viewState);
}
