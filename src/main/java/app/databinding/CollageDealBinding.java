/*
 * Binding base for a collage editing screen: it keeps the puzzle view, a RecyclerView, an image
 * and three text views, and exposes two bindable variables, a collage view model and a fragment.
 * Each variable has a getter and an abstract setter. Layout expressions read the variables through
 * the getters, and the concrete subclass implements setModel and setFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import collage.group.viewmodel.CollageViewModel;

import com.camera.photoeditor.ui.collage.CollageDealFragment;
import com.camera.photoeditor.ui.collage.PuzzleView;

public abstract class CollageDealBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PuzzleView puzzleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Null until setModel or a direct assignment sets it; expressions that read model state must
   * tolerate null.
   */
  @Bindable
  public CollageViewModel mModel;
  public CollageViewModel getModel() { return mModel; }

  @Bindable
  public CollageDealFragment mFragment;
  public CollageDealFragment getFragment() { return mFragment; }

  /**
   * Parameters are positional; the root frame, the spacer views, the divider and the guidelines
   * are taken, but only the views assigned below become fields.
   */
  public CollageDealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout root, View leftSpace, View rightSpace, View divider, ImageView imageView,
      Guideline leftGuide, Guideline rightGuide, PuzzleView puzzleView, RecyclerView recyclerView,
      TextView textFirst, TextView textSecond, TextView textThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.puzzleView = puzzleView;
    this.recyclerView = recyclerView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  public abstract void setModel(@Nullable CollageViewModel model);

  public abstract void setFragment(@Nullable CollageDealFragment fragment);
}
