/*
 * Abstract data-binding base for a round image and title layout; its constructor only forwards the
 * component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RoundImageTextBinding extends ViewDataBinding {

    public RoundImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView image, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
