/*
 * Abstract data-binding base for a text overlay layout that keeps only its label text view as a
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class TextOverlayBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelText;

    /**
     * Views are positional; labelText is the third argument, after subtitleImage and playText.
     */
    public TextOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView subtitleImage,
                              TextView playText, TextView labelText, TextView sizeText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }

}
