/*
 * Minimal binding base that exposes only the layout's root ConstraintLayout, passed in by a
 * subclass constructor after the base ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintRootBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public ConstraintRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
