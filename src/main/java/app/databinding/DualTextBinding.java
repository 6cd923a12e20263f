/*
 * Abstract binding base whose constructor passes only the binding component, the root view and the
 * observed-field count on to `ViewDataBinding`.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DualTextBinding extends ViewDataBinding {

    public DualTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textA, TextView textB) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
