/*
 * Abstract binding base holding a constraint layout root and a text view, both set once at
 * construction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintTextBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView labelText;

  /**
   * Both views come from the subclass that maps the layout; the field count goes straight to
   * ViewDataBinding.
   */
  public ConstraintTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.labelText = labelText;
  }
}
