/*
 * Abstract binding base for a screen with an app bar, an avatar, a content layout and two recycler
 * views. It keeps five of the ten views passed in, together with a bindable fragment that a
 * subclass sets through setFragment and that getFragment reads back.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.google.android.material.appbar.AppBarLayout;

import photo.collage.cn.main.fragment.DomesticPictureFragment;

public abstract class DomesticPictureBinding extends ViewDataBinding {
  @Bindable
  public DomesticPictureFragment mFragment;
  /**
   * Returns the field as stored, which is null until something assigns it.
   */
  public DomesticPictureFragment getFragment() { return mFragment; }

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final ConstraintLayout clPermission;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView tabRecyclerView;

  /**
   * clPermission receives contentLayout, recyclerView receives listView and tabRecyclerView
   * receives gridView. appBarLayout, guideline, nicknameText, title and slogan are not kept.
   */
  public DomesticPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RoundImageView avatarImage, ConstraintLayout contentLayout,
      CoordinatorLayout coordinator, Guideline guideline, RecyclerView listView,
      RecyclerView gridView, TextView nicknameText, TextView title,
      TextView slogan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.clPermission = contentLayout;
    this.coordinator = coordinator;
    this.recyclerView = listView;
    this.tabRecyclerView = gridView;
  }

  /**
   * Implemented by the subclass; the parameter may be null.
   */
  public abstract void setFragment(@Nullable DomesticPictureFragment fragment);
}
