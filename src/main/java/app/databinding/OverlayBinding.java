/*
 * Passes only the binding component, root and field count to ViewDataBinding. None of the seven
 * view arguments is stored, so this binding exposes no views of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class OverlayBinding extends ViewDataBinding {
  public OverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView label, ImageView previewImage,
      RoundImageView previewBg, RoundedConstraintLayout previewIcon, TextView label1,
      TextView label2) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
