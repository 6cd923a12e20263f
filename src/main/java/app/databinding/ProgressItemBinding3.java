/*
 * Abstract data-binding base for a progress list item with an icon, a progress bar, and title and
 * subtitle text. The constructor stores those four as public final fields; the iconUnderlay view
 * it also receives gets no field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressItemBinding3 extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public ProgressItemBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage, View iconUnderlay, ProgressBar progressBar
        , TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }


    

}
