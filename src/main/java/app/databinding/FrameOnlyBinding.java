/*
 * Binds a layout with a single FrameLayout, kept as frameLayout from the container argument. There
 * are no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameOnlyBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    public FrameOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = container;
    }
}
