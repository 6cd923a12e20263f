/*
 * Abstract ViewDataBinding base whose constructor only forwards the component, root view and local
 * field count to super.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {

    public BaseViewBinding(Object component, View view, int number) {
        super(component, view, number);
    }

}
