/*
 * Holds a single TextView under the name label, with no bindable variables, so text is set on the
 * view directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding2 extends ViewDataBinding {

    public TextOnlyBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
    // views
    @NonNull
    public final android.widget.TextView label;
}
