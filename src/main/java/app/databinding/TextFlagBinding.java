/*
 * Abstract data-binding base for a labelled flag item. The constructor stores only the label text
 * view, and a @Bindable checked field is declared.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TextFlagBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelText;

    public TextFlagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, ImageView badgeImage, TextView labelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }


    

    /**
     * Boxed Boolean, so it can be null as well as true or false; no getter or setter is declared
     * for it here.
     */
    @Bindable
    public Boolean mChecked;

}
