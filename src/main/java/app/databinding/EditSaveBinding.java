/*
 * Describes a bound save screen with three bindable variables: the save fragment, a
 * SaveBitmapViewModel as UI state and a SaveStateViewModel. It keeps final references to an ad
 * container, a title, five icons, a progress text and a loading view. The constructor forwards the
 * binding component, root and field count to ViewDataBinding and then stores those views. All
 * three setters are abstract and left to the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.editor.save.SaveStateViewModel;
import app.template.editstate.SaveBitmapViewModel;

import com.camera.photoeditor.edit.ui.save.EditSaveFragment;
import com.camera.photoeditor.widget.CircleLoadingView;

public abstract class EditSaveBinding extends ViewDataBinding {
  @Bindable
  public EditSaveFragment mFragment;
  public EditSaveFragment getFragment() { return mFragment; }

  /**
   * mUiState and mViewModel have different types, a SaveBitmapViewModel and a SaveStateViewModel,
   * so each setter takes its own type.
   */
  @Bindable
  public SaveBitmapViewModel mUiState;

  @Bindable
  public SaveStateViewModel mViewModel;
  /**
   * Returns mUiState, the SaveBitmapViewModel, not mViewModel.
   */
  public SaveBitmapViewModel getUiState() { return mUiState; }

  @NonNull
  public final FrameLayout adContent;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final ImageView doneIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final CircleLoadingView saveLoadingView;

  /**
   * shareIcon, saveIcon, doneIcon, backIcon and homeIcon are all ImageView and adjacent, so a
   * wrong order compiles but wires the wrong icon.
   */
  public EditSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group viewPreview, Group viewSave, FrameLayout adContent, View navigationView,
      TextView titleView, ImageView shareIcon, ImageView saveIcon, ImageView doneIcon,
      ImageView backIcon, ImageView homeIcon, TextView progressText, CircleLoadingView saveLoadingView,
      ConstraintLayout layoutFailure, TextView subtitleView, ConstraintLayout layoutRetry,
      TextView descView, TextView restoreView, TextView cancelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContent = adContent;
    this.titleView = titleView;
    this.shareIcon = shareIcon;
    this.saveIcon = saveIcon;
    this.doneIcon = doneIcon;
    this.backIcon = backIcon;
    this.homeIcon = homeIcon;
    this.progressText = progressText;
    this.saveLoadingView = saveLoadingView;
  }

  public abstract void setViewModel(@Nullable SaveStateViewModel viewModel);

  public abstract void setFragment(@Nullable EditSaveFragment fragment);

  public abstract void setUiState(@Nullable SaveBitmapViewModel uiState);
}
