/*
 * Abstract data-binding base exposing one FrameLayout, which the constructor assigns once to the
 * public final frameLayout field; no bindable variables are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;

    public FrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }


    

}
