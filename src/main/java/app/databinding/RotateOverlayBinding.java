/*
 * Abstract data-binding base for a rotate overlay layout that keeps its title, subtitle, icon,
 * value and hint views as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.RotateFrameLayout;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class RotateOverlayBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView hintText;

    /**
     * Views are positional: a subclass must pass all ten in this order, and same-typed neighbours
     * such as titleText and subtitleText, or valueText and hintText, would still compile if
     * swapped.
     */
    public RotateOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText,
                                TextView subtitleText, RotateFrameLayout rlBar, ImageView bgImage, Guideline guidelineCenter,
                                ImageView iconImage, ImageView tick, RoundedConstraintLayout roundRect,
                                TextView valueText, TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.hintText = hintText;
    }
}
