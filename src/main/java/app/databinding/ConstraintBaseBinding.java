/*
 * Abstract base for bindings whose root is a ConstraintLayout; it forwards the component, root
 * view and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ConstraintBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frameLayout, ConstraintLayout rooView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Exposes the given layout as rootView.
        this.rootView = rooView;
    }
}
