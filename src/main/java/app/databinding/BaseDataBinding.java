/*
 * Abstract ViewDataBinding base; its constructor forwards the binding component, root view and
 * local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDataBinding extends ViewDataBinding {
    public BaseDataBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconOne, TextView iconTwo, TextView dividerOne, TextView dividerTwo, View textRight) {
        super(bindingComponent, root, localFieldCount);
    }
}
