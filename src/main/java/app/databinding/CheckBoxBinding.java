/*
 * Holds a check box and its text view for a binding with no variables; a subclass supplies both
 * views and must pass them non-null, as the field annotations require.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView textView;

  public CheckBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.textView = textView;
  }
}
