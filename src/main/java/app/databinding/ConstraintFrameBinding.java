/*
 * Holds a view binding whose only stored view is the root ConstraintLayout. The constructor
 * forwards the binding component, root and field count to ViewDataBinding and keeps that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintFrameBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public ConstraintFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
