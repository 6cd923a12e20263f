/*
 * Describes a bound filter screen with one bindable variable, an EditorCallback held as the view
 * state, and final references to a group list, an item list, a CustomSeekBar and a
 * GLZoomImageView. The constructor forwards the binding component, root and field count to
 * ViewDataBinding and then stores those four views. The setter for the variable is abstract and
 * left to the concrete binding.
 */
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

public abstract class GLZoomFilterBinding extends ViewDataBinding {
  @Bindable
  public EditorCallback mViewState;
  public EditorCallback getViewState() { return mViewState; }

  @NonNull
  public final RecyclerView groupRecyclerView;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final GLZoomImageView showImg;

  /**
   * groupRecyclerView and itemRecyclerView share a type, so swapping them at a call site compiles but binds the
   * wrong list.
   */
  public GLZoomFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout leftTabLayout, FrameLayout rightTabLayout, RecyclerView groupRecyclerView,
      RecyclerView itemRecyclerView, CustomSeekBar seekBar, GLZoomImageView showImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupRecyclerView = groupRecyclerView;
    this.itemRecyclerView = itemRecyclerView;
    this.seekBar = seekBar;
    this.showImg = showImg;
  }

  public abstract void setViewState(@Nullable EditorCallback viewState);
}
