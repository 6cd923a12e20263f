/*
 * Abstract data binding for the freeze-frame camera screen. It keeps three buttons, the root
 * layout, a mask view, a progress bar and the FreezeFrameView as final non-null fields. The
 * fragment sits in a bindable field, read by getFragment and set through the abstract setFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.camera.FreezeFrameFragment;
import com.camera.photoeditor.camera.FreezeFrameView;

public abstract class FreezeFrameBinding extends ViewDataBinding {

  @Bindable
  public FreezeFrameFragment mFragment;
  public FreezeFrameFragment getFragment() { return mFragment; }
  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;


  @NonNull
  public final Button centerButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View freezeFrameMask;

  @NonNull
  public final ProgressBar freezeFrameProgressbar;

  @NonNull
  public final FreezeFrameView freezeImage;

  /**
   * The arguments are positional, and views without fields (bottomBar, filterText, templateText,
   * divider) sit between the stored ones, so callers must match the order exactly.
   */
  public FreezeFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomBar, Button leftButton, TextView filterText, Button rightButton,
      TextView templateText, Button centerButton, ConstraintLayout rootLayout, View freezeFrameMask,
      ProgressBar freezeFrameProgressbar, FreezeFrameView freezeImage, View divider) {
    super(_bindingComponent, _root, _localFieldCount);

    this.leftButton = leftButton;

    this.rightButton = rightButton;


    this.centerButton = centerButton;

    this.rootLayout = rootLayout;

    // freezeFrameMask is typed as a plain View, so any view subclass can fill it.
    this.freezeFrameMask = freezeFrameMask;

    this.freezeFrameProgressbar = freezeFrameProgressbar;

    this.freezeImage = freezeImage;

  }

  public abstract void setFragment(@Nullable FreezeFrameFragment fragment);


}
