/*
 * Abstract data-binding base for a layout with a text button, a rounded image, an icon and a
 * label. The constructor stores each of the four views as a public final field and passes the rest
 * to ViewDataBinding. No bindable variables are declared, so the class only exposes views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.community.widget.ButtonWithTextView;
import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class ButtonImageBinding extends ViewDataBinding {

    @NonNull
    public final ButtonWithTextView buttonView;

    @NonNull
    public final RoundImageView roundImage;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView labelText;

    public ButtonImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ButtonWithTextView buttonView, RoundImageView roundImage, AppCompatImageView iconImage
        , TextView labelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonView = buttonView;
        this.roundImage = roundImage;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }


    

}
