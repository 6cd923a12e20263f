/*
 * Abstract data-binding base for a layout with left and right images and a round avatar image,
 * which the constructor stores as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.edit.text.item.TextColorDataItem;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class ImagePairBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final RoundImageView avatarImage;

    public ImagePairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftImage, ImageView rightImage, RoundImageView avatarImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.avatarImage = avatarImage;
    }


    

    /**
     * Subclasses implement this setter for the viewModel variable. It takes a text color item and
     * accepts null.
     */
    public abstract void setViewModel(@Nullable TextColorDataItem viewModel);

}
