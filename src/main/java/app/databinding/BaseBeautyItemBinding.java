package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBeautyItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final ImageView imageView;

    /**
     * Parameter and field names differ: icon goes to iconView, text to labelView and thumb to
     * imageView. Keep this mapping if the arguments are reordered.
     */
    public BaseBeautyItemBinding(Object _bindingComponent, View _root, int _localFieldCount
          , AppCompatImageView icon
          , TextView text
          , ImageView thumb) {
        super (_bindingComponent, _root, _localFieldCount);
        this.iconView = icon;
        this.labelView = text;
        this.imageView = thumb;
    }

}
