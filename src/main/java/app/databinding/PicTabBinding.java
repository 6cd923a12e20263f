/*
 * Abstract binding holding four views (a RoundedConstraintLayout, a ConstraintLayout, a
 * RoundImageView and a TextView) assigned in constructor order; PicItemBinding supplies them from
 * the views it maps.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class PicTabBinding extends ViewDataBinding {

    @NonNull
    public final RoundedConstraintLayout container;

    @NonNull
    public final ConstraintLayout textContainer;

    @NonNull
    public final RoundImageView image;

    @NonNull
    public final TextView title;

    /**
     * In PicItemBinding the textContainer argument is the layout root from slot 0, not a child
     * view.
     */
    public PicTabBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundedConstraintLayout container, ConstraintLayout textContainer, RoundImageView image, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.textContainer = textContainer;
        this.image = image;
        this.title = title;
    }

}
