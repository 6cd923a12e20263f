package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a title and a divider. It has no bindable variable, so no setter is declared.
 */
public abstract class LabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  public LabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.dividerView = dividerView;
  }
}
