/*
 * Holds a TextView and a plain View used as a line indicator for its concrete binding, storing
 * both after ViewDataBinding takes the component, root and field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IndicatorBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView text;

  @NonNull
  public final View lineIndicator;

  public IndicatorBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text, View lineIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.lineIndicator = lineIndicator;
  }
}
