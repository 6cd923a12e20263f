/*
 * Base binding that takes three TextViews but stores none of them; only the component, root and
 * field count reach ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LabelsBindingBase extends ViewDataBinding {
  public LabelsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textInspiredByIds, TextView inspiredByIds, TextView alsoInspected) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
