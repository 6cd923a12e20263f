/*
 * Abstract ViewDataBinding base whose constructor forwards the component, root view and local
 * field count.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding2 extends ViewDataBinding {
    public FrameLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount,
             FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
