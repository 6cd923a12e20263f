/*
 * Abstract data-binding base for a seek-bar row: it passes the component, root and local field
 * count to ViewDataBinding, then stores two RecyclerViews, an icon, a CustomSeekBar and a divider
 * as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;

public abstract class AdjustSeekBarBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView leftRecycler;
    @NonNull
    public final RecyclerView rightRecycler;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final CustomSeekBar seekBar;
    @NonNull
    public final View divider;

    /**
     * Views are positional, so a subclass must pass them in this exact order; leftRecycler and
     * rightRecycler share a type, so swapping them would still compile.
     */
    public AdjustSeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView leftRecycler,
                                RecyclerView rightRecycler, ImageView icon, CustomSeekBar seekBar, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftRecycler = leftRecycler;
        this.rightRecycler = rightRecycler;
        this.icon = icon;
        this.seekBar = seekBar;
        this.divider = divider;
    }

}
