/*
 * Abstract binding base holding a group-name text view and an underline view, both set once at
 * construction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFilterGroupName;

  @NonNull
  public final View viewUnderLine;

  /**
   * Views are stored as passed; nothing here binds data.
   */
  public LabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFilterGroupName, View viewUnderLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFilterGroupName = tvFilterGroupName;
    this.viewUnderLine = viewUnderLine;
  }
}
