package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.community.widget.TextStokeView;

/**
 * Binding for a stroked text view with a title, a subtitle and a progress bar held in its own
 * container.
 */
public abstract class TextStokeBinding extends ViewDataBinding {

    @NonNull
    public final TextStokeView stokeText;
    @NonNull
    public final LinearLayout progressContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Views are assigned once here and every field is final, so a different layout needs a new
     * binding.
     */
    public TextStokeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextStokeView stokeText,
                            LinearLayout progressContainer, ProgressBar progressBar, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stokeText = stokeText;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
