/*
 * Abstract data binding that exposes one RoundedConstraintLayout as a final public field; the
 * constructor forwards the binding basics and stores that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class RoundedLayoutBinding2 extends ViewDataBinding {

    @NonNull
    public final RoundedConstraintLayout itemLayout;

    /**
     * The layout must be the first argument after the field count.
     */
    public RoundedLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount, RoundedConstraintLayout roundedConstraintLayout, ImageView img) {
        super(_bindingComponent, _root, _localFieldCount);
        itemLayout = roundedConstraintLayout;
    }
}
