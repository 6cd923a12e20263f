/*
 * Holds a root ConstraintLayout, a text view, an image view and a Space for a list row, each taken
 * directly from its constructor argument. Nothing is bindable.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SpacedBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Space spaceView;

    public SpacedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            ConstraintLayout layout, TextView title, ImageView checkbox, Space space) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = layout;
        this.textView = title;
        // The checkbox argument is an ImageView and is kept as imageView.
        this.imageView = checkbox;
        this.spaceView = space;
    }
}
