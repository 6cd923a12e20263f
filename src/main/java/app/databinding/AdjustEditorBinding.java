/*
 * Abstract data binding for the adjust editor layout. The constructor hands the binding component,
 * root and local field count to ViewDataBinding and keeps two child views. The fragment sits in a
 * bindable field that is set through the abstract setFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.adjust.AdjustEditorFragment;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;

/**
 * Binds an AdjustEditorFragment; only menuRecyclerView and seekBar are exposed as fields.
 */
public abstract class AdjustEditorBinding extends ViewDataBinding {

  @Bindable
  public AdjustEditorFragment mFragment;

  @NonNull
  public final RecyclerView menuRecyclerView;

  @NonNull
  public final CustomSeekBar seekBar;


  public AdjustEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout canvas, GLZoomImageView imageView, Guideline guideline, RecyclerView menuRecyclerView,
      CustomSeekBar seekBar, View accept) {
    super(_bindingComponent, _root, _localFieldCount);

    this.menuRecyclerView = menuRecyclerView;

    this.seekBar = seekBar;


  }

  /**
   * Abstract, so a concrete subclass decides how the fragment is stored and bound.
   */
  public abstract void setFragment(@Nullable AdjustEditorFragment fragment);


}
