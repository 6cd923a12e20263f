/*
 * Abstract base binding that receives one ImageView but keeps no reference to it; only the root
 * and the field count reach the parent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDescribeItemBinding extends ViewDataBinding {

    public BaseDescribeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
          , ImageView thumb) {
        super (_bindingComponent, _root, _localFieldCount);
    }

}
