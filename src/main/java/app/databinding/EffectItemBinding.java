/*
 * Abstract binding for a layout with a state view, a rounded image, a divider and a name label,
 * plus one bindable Boolean input written through the subclass's setSelected.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.widget.EffectItemStateView;
import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class EffectItemBinding extends ViewDataBinding {
    @NonNull
    public final EffectItemStateView stateView;

    @NonNull
    public final RoundImageView image;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView name;

    /**
     * A boxed Boolean, so it can be null as well as true or false; no getter is declared, so
     * readers use the field directly.
     */
    @Bindable
    public Boolean mSelected;

    public EffectItemBinding(Object _bindingComponent, View _root, int _localFieldCount, EffectItemStateView stateView, RoundImageView image, View divider, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateView = stateView;
        this.image = image;
        this.divider = divider;
        this.name = name;
    }

    public abstract void setSelected(@Nullable Boolean selected);

}
