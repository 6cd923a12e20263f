/*
 * Abstract base binding for a template list item with left and right images, a title, a rounded
 * thumbnail and a caption. It defines no variables; all five views are stored as public final
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class BaseTemplateItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final RoundImageView roundImage;
    @NonNull
    public final TextView captionText;

    public BaseTemplateItemBinding(Object _bindingComponent, View _root, int _localFieldCount
          , ImageView imgLeft
          , AppCompatTextView title
          , ImageView imgRight
          , RoundImageView thumb
          , TextView text) {
        // Argument to field mapping: imgLeft goes to leftImage, title to titleText, imgRight to
        // rightImage, thumb to roundImage and text to captionText.
        super (_bindingComponent, _root, _localFieldCount);
        this.leftImage = imgLeft;
        this.titleText = title;
        this.rightImage = imgRight;
        this.roundImage = thumb;
        this.captionText = text;
    }

}
