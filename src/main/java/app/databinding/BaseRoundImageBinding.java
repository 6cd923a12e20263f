/*
 * Abstract data-binding base holding a RoundImageView and an alpha divider view, plus a bindable
 * selection flag whose setter a subclass supplies.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class BaseRoundImageBinding extends ViewDataBinding {

    @NonNull
    public final RoundImageView image;
    @NonNull
    public final View alphaDivider;

    @Bindable
    public Boolean mSelected;

    public BaseRoundImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 RoundImageView image, View divider, View alphaDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.alphaDivider = alphaDivider;
    }

    public abstract void setSelected(@Nullable Boolean selected);
}
