/*
 * Abstract data binding that exposes a ConstraintLayout, an ImageView and a TextView from one
 * layout as final public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintTextBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout itemConstraint;

    @NonNull
    public final ImageView ivPhotoItemIcon;

    @NonNull
    public final TextView tvPhotoItemTitle;

    /**
     * The arguments after the field count map one to one, in order, onto the three view fields.
     */
    public ConstraintTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        itemConstraint = constraintLayout;
        ivPhotoItemIcon = imageView;
        tvPhotoItemTitle = textView;
    }
}
