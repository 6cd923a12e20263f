/*
 * Abstract binding holding an icon ImageView, an AppCompatSeekBar and two TextViews, all set from
 * constructor arguments in the order given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

public abstract class SeekBarItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView title;

    /**
     * valueText and title are both TextView, so swapping those two arguments compiles but puts
     * values in the title view and the title in the value view.
     */
    public SeekBarItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, AppCompatSeekBar seekBar, TextView valueText, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.seekBar = seekBar;
        this.valueText = valueText;
        this.title = title;
    }

}
