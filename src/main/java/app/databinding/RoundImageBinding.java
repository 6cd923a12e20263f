/*
 * Abstract data-binding base for a layout with one RoundImageView, exposed as the final image
 * field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RoundImageBinding extends ViewDataBinding {

    @NonNull
    public final RoundImageView image;

    /**
     * Passes the component, root and field count to ViewDataBinding before storing the image.
     */
    public RoundImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             RoundImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
