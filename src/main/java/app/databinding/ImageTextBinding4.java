/*
 * Abstract binding base that keeps a constraint layout root and a label text view; the icon image
 * argument is not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding4 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView labelText;

  /**
   * Arguments arrive as icon, root, label; only the last two become fields.
   */
  public ImageTextBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, ConstraintLayout rootLayout, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.labelText = labelText;
  }
}
