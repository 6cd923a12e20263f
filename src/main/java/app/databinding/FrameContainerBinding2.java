/*
 * Abstract data-binding base for a fragment container layout; the constructor receives the
 * container FrameLayout but passes only the first three arguments on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding2 extends ViewDataBinding {

    public FrameContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    

}
