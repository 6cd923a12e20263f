/*
 * Holds an image view and a divider view for a simple row layout, each taken directly from the
 * image and divider arguments. Nothing is bindable.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageDividerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View dividerView;

    public ImageDividerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, View
            divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = image;
        this.dividerView = divider;
    }
}
