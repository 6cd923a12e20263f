/*
 * Holds an image view and a text view for an item layout, with no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    public ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, View area,
                               ImageView bgImage, AppCompatImageView tag, TextView thumbView) {
        super(_bindingComponent, _root, _localFieldCount);
        // bgImage becomes imageView and thumbView becomes textView. The area view and the tag
        // image are discarded.
        this.imageView = bgImage;
        this.textView = thumbView;
    }
}
