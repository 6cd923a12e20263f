/*
 * Binding base that exposes a single text view, handed in by a subclass constructor after the base
 * binding is set up with the root and the field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding3 extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  public TextOnlyBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
