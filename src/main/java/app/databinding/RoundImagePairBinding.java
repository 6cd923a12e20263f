/*
 * Holds two RoundImageViews, an AppCompatImageView and two TextViews, with no bindable variables.
 * Callers set images and labels on the fields directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RoundImagePairBinding extends ViewDataBinding {

    public RoundImagePairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.camera.photoeditor.widget.round.RoundImageView first
        , androidx.appcompat.widget.AppCompatImageView layerImage
        , com.camera.photoeditor.widget.round.RoundImageView second, android.widget.TextView text
        , android.widget.TextView undoText) {
        super(_bindingComponent, _root, _localFieldCount);
        // first and text form the left pair, and second and undoText form the right pair.
        // layerImage becomes iconImage.
        this.leftImage = first;
        this.iconImage = layerImage;
        this.rightImage = second;
        this.leftLabel = text;
        this.rightLabel = undoText;
    }
    // views
    @NonNull
    public final com.camera.photoeditor.widget.round.RoundImageView leftImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    @NonNull
    public final com.camera.photoeditor.widget.round.RoundImageView rightImage;
    @NonNull
    public final android.widget.TextView leftLabel;
    @NonNull
    public final android.widget.TextView rightLabel;
}
