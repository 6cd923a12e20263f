package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

/**
 * Base for an item with two ticket texts, a round image and two further texts.
 */
public abstract class RoundTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTicketNumber;

    @NonNull
    public final TextView tvTicketContent;

    @NonNull
    public final RoundImageView roundImage;

    @NonNull
    public final TextView itemText;

    @NonNull
    public final TextView cbContentMarks;

    /**
     * textView3 becomes itemText and textView4 becomes cbContentMarks.
     */
    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView btnNope;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    public RoundTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView, TextView textView2, RoundImageView roundImageView, RoundedConstraintLayout roundedConstraintLayout, TextView textView3, TextView textView4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = textView4;
        this.tvContent = textView3;
        this.btnNope = textView2;
        this.btnConfirm = textView;
        tvTicketNumber = textView;
        tvTicketContent = textView2;
        roundImage = roundImageView;
        itemText = textView3;
        cbContentMarks = textView4;
    }
}
