/*
 * Abstract binding base for a guide dialog that keeps only its video view and a bindable dialog
 * fragment.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.ui.main.dialog.PhotoGuideDialogFragment;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class PhotoGuideBinding extends ViewDataBinding {
  @Bindable
  public PhotoGuideDialogFragment mFragment;
  /**
   * Returns null until a fragment has been assigned; setFragment also accepts null.
   */
  public PhotoGuideDialogFragment getFragment() { return mFragment; }

  @NonNull
  public final VideoView videoView;

  /**
   * contentLayout and titleText are accepted but not stored.
   */
  public PhotoGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedConstraintLayout contentLayout, TextView titleText, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
  }

  public abstract void setFragment(@Nullable PhotoGuideDialogFragment fragment);
}
