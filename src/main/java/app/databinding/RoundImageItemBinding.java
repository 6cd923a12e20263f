/*
 * Abstract data binding that exposes a View, a ConstraintLayout, a RoundImageView and an ImageView
 * as final public fields. It declares an abstract setter for a PhotoEntry but no field for it
 * here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.photo.model.PhotoEntry;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RoundImageItemBinding extends ViewDataBinding {

    @NonNull
    public final View itemView;

    @NonNull
    public final ConstraintLayout imageRealContainer;

    @NonNull
    public final RoundImageView itemImage;

    @NonNull
    public final ImageView itemDraft;

    /**
     * Arguments map one to one, in order, onto the four view fields.
     */
    public RoundImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View view, ConstraintLayout constraintLayout, RoundImageView roundImageView, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        itemView = view;
        imageRealContainer = constraintLayout;
        itemImage = roundImageView;
        itemDraft = imageView;
    }

    /**
     * A concrete subclass decides where the PhotoEntry is kept; null is allowed.
     */
    public abstract void setEffectItem(@Nullable PhotoEntry item);
}
