/*
 * Holds five views of a progress item: an icon, a ProgressBar and three TextViews. There are no
 * bindable variables, so callers set content on the views directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressItemBinding extends ViewDataBinding {

    public ProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon, android.widget.ProgressBar progressBar, android.widget.TextView title
        , android.widget.TextView subtitle, android.widget.TextView text
        , android.widget.TextView undoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.progressBar = progressBar;
        // title and subtitle become titleText and subtitleText. valueText takes undoText, and the
        // argument named text is not stored.
        this.titleText = title;
        this.subtitleText = subtitle;
        this.valueText = undoText;
    }
    // views
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView valueText;
}
