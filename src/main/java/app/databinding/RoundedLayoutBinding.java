/*
 * Binds a layout whose only passed-in view, a RoundedConstraintLayout, is not stored. The class
 * adds nothing to ViewDataBinding except its type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RoundedLayoutBinding extends ViewDataBinding {

    public RoundedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.camera.photoeditor.widget.round.RoundedConstraintLayout roundedLayout) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
