/*
 * Holds the LinearLayout body of its concrete binding, storing it after ViewDataBinding receives
 * the component, root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout body;

  public LinearBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout body) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
  }
}
