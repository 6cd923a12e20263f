/*
 * Abstract data binding that exposes a background View and a RoundImageView and holds one bindable
 * Boolean selection flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RoundImageSelectBinding extends ViewDataBinding {

    @NonNull
    public final View borderBg;

    @NonNull
    public final RoundImageView itemImg;

    /**
     * A boxed Boolean, so it can be null, which is its value until assigned.
     */
    @Bindable
    public Boolean mSelected;

    public RoundImageSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, View view, RoundImageView roundImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        borderBg = view;
        itemImg = roundImageView;
    }

    /**
     * Takes a nullable Boolean; a concrete subclass supplies the body.
     */
    public abstract void setSelected(@Nullable Boolean selected);
}
