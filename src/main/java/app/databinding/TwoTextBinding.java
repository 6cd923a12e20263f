/*
 * Takes two TextViews but keeps neither, so it offers only what ViewDataBinding itself provides.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    public TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView title, android.widget.TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
