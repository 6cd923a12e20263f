/*
 * Abstract ViewDataBinding base whose constructor hands the component, root view and local field
 * count to super and also takes a FrameLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFrameBinding extends ViewDataBinding {

    public AbstractFrameBinding(Object component, View view, int number, FrameLayout includeFrame) {
        super(component, view, number);
    }
}
