/*
 * Abstract data binding for a post preview that keeps five views as final non-null fields. It
 * takes three inputs through abstract setters: the fragment, an enabled flag and a
 * DefaultViewModel. The first two are held in bindable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.editor.viewmodel.DefaultViewModel;

import com.camera.photoeditor.edit.ui.preview.PostEditPreviewFragment;
import com.camera.photoeditor.inspiration.view.InspirationPictureView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class PostEditPreviewBinding extends ViewDataBinding {

  @Bindable
  public PostEditPreviewFragment mFragment;
  public PostEditPreviewFragment getFragment() { return mFragment; }
  /**
   * A boxed Boolean, so null is a valid third state besides true and false.
   */
  @Bindable
  public Boolean mEnabled;
  @NonNull
  public final RoundedConstraintLayout roundedLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final InspirationPictureView pictureView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView label;

  public PostEditPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, RoundedConstraintLayout roundedLayout, ConstraintLayout deleteButton,
      ConstraintLayout makeCoverButton, InspirationPictureView pictureView, ImageView actionIcon,
      ImageView coverIcon, ImageView actionImage, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);

    this.roundedLayout = roundedLayout;

    // rootLayout holds the deleteButton argument, not a separate root view.
    this.rootLayout = deleteButton;


    this.pictureView = pictureView;

    // coverImage holds the actionIcon argument, not coverIcon or actionImage.
    this.coverImage = actionIcon;
    this.label = label;


  }

  public abstract void setFragment(@Nullable PostEditPreviewFragment fragment);

  public abstract void setEnabledFlag(@Nullable Boolean enabledFlag);

  public abstract void setViewModel(@Nullable DefaultViewModel viewModel);
}
