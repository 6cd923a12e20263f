/*
 * Abstract binding base that holds one tab-name text view, stored once at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView tabName;

  /**
   * Stores the view as passed, with no variables to bind.
   */
  public SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tabName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabName = tabName;
  }
}
