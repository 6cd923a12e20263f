package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * The layout passed in becomes the single view this binding exposes.
     */
    public LinearBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
    }

}
