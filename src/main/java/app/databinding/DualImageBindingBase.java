/*
 * Holds two ImageView references for a concrete binding, passing the binding component, root and
 * local field count to ViewDataBinding before storing both views in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DualImageBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView imgBefore;

  @NonNull
  public final ImageView imgAfter;

  public DualImageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBefore, ImageView imgAfter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBefore = imgBefore;
    this.imgAfter = imgAfter;
  }
}
