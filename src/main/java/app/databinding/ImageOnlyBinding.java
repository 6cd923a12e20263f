/*
 * Abstract binding whose only view field is one ImageView, assigned from the constructor argument
 * after ViewDataBinding is set up with the component, root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageOnlyBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    public ImageOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

}
