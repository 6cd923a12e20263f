/*
 * Base binding for a layout with an upload button, a parent layout, an icon, a content image and a
 * name label. Only linParent is kept as a field; the others are passed in but not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RootLayoutBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout linParent;

  public RootLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout btnUpload, ConstraintLayout linParent, AppCompatImageView imgIcon,
      RoundImageView imgContent, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linParent = linParent;
  }
}
