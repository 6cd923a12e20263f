/*
 * Abstract base binding for a selectable photo tile that keeps its container, rounded image and
 * check badge as public fields. Subclasses implement setItem to attach a PhotoEntry.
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

public abstract class BaseSelectableImageBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RoundImageView roundImage;
    @NonNull
    public final ImageView badgeImage;

    public BaseSelectableImageBinding(Object _bindingComponent, View _root, int _localFieldCount
          , ConstraintLayout cover
          , RoundImageView image
          , ImageView check) {
        // The argument named cover becomes root, image becomes roundImage, and check becomes
        // badgeImage.
        super (_bindingComponent, _root, _localFieldCount);
        this.root = cover;
        this.roundImage = image;
        this.badgeImage = check;
    }

    public abstract void setItem(@Nullable PhotoEntry item);

}
