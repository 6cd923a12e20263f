/*
 * Abstract binding holding a RoundImageView and an ImageView mask, both assigned from constructor
 * arguments; ImageMaskBinding supplies them from the views mapped at slots 1 and 2.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RoundImageMaskBinding extends ViewDataBinding {

    @NonNull
    public final RoundImageView image;

    @NonNull
    public final ImageView mask;

    public RoundImageMaskBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView image, ImageView mask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.mask = mask;
    }

}
