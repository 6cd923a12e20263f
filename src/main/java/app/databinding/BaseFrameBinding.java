/*
 * Abstract base for a layout binding that takes a CollageViewModel item. The constructor passes
 * only the three base arguments upward and does not keep the FrameLayout container.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.collage2.CollageViewModel;

public abstract class BaseFrameBinding extends ViewDataBinding {

    public BaseFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable CollageViewModel item);
}
