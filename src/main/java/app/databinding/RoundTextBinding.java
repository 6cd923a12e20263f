/*
 * Abstract data binding that exposes four TextViews and a RoundImageView from one layout as final
 * public fields, with no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class RoundTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView btnNope;

    @NonNull
    public final RoundImageView roundImage;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;





    /**
     * Arguments bind by position: btnConfirm, btnNope, tvContent and tvTitle take the four
     * TextViews in that order, so swapping two compiles but relabels the fields.
     */
    public RoundTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView, TextView textView2, RoundImageView roundImageView, RoundedConstraintLayout roundedConstraintLayout, TextView textView3, TextView textView4) {
        super(_bindingComponent, _root, _localFieldCount);
        btnConfirm = textView;
        btnNope = textView2;
        roundImage = roundImageView;
        tvContent = textView3;
        tvTitle = textView4;
    }
}
