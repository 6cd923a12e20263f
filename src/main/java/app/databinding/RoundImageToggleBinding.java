/*
 * Abstract data binding that exposes a RoundImageView and a container View and holds one bindable
 * Boolean flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RoundImageToggleBinding extends ViewDataBinding {

    @NonNull
    public final RoundImageView itemCheckImage;

    @NonNull
    public final View buttonContainer;

    /**
     * A boxed Boolean, null until assigned, so readers must handle three states.
     */
    @Bindable
    public Boolean mSelected;

    public RoundImageToggleBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView roundImageView, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        itemCheckImage = roundImageView;
        buttonContainer = view;
    }

    /**
     * Takes a nullable Boolean; a concrete subclass supplies the body.
     */
    public abstract void setChecked(@Nullable Boolean checked);
}
