/*
 * Holds the FrameLayout container for its concrete binding, forwarding the component, root and
 * field count to ViewDataBinding before storing the view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  public FrameBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
  }
}
