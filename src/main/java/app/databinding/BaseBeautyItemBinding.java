package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBeautyItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView beautyIcon;
    @NonNull
    public final TextView beautyType;
    @NonNull
    public final ImageView defaultFlag;

    /**
     * Parameter and field names differ: icon goes to beautyIcon, text to beautyType and thumb to
     * defaultFlag. Keep this mapping if the arguments are reordered.
     */
    public BaseBeautyItemBinding(Object _bindingComponent, View _root, int _localFieldCount
          , AppCompatImageView icon
          , TextView text
          , ImageView thumb) {
        super (_bindingComponent, _root, _localFieldCount);
        this.beautyIcon = icon;
        this.beautyType = text;
        this.defaultFlag = thumb;
    }

}
