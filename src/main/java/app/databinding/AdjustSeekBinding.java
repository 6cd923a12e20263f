/*
 * Abstract data binding that exposes the views of one layout, a CustomSeekBar among them, as final
 * public fields for direct use instead of lookups by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;

public abstract class AdjustSeekBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView cropBarListBg;

    @NonNull
    public final ImageView viewTag;

    @NonNull
    public final TextView viewText2;

    @NonNull
    public final CustomSeekBar viewCustomSeekbar2;

    @NonNull
    public final View viewCropLine;

    /**
     * Passes the binding basics to ViewDataBinding, then stores the view arguments in order, each
     * into the field of matching type, once for the life of the binding.
     */
    public AdjustSeekBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, ImageView imageView, TextView textView, CustomSeekBar customSeekBar, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        cropBarListBg = recyclerView;
        viewTag = imageView;
        viewText2 = textView;
        viewCustomSeekbar2 = customSeekBar;
        viewCropLine = view;
    }
}
