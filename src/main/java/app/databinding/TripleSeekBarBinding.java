package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;

/**
 * Base for three seek bars, each with a text tag.
 */
public abstract class TripleSeekBarBinding extends ViewDataBinding {

    @NonNull
    public final CustomSeekBar viewCustomSeekbar;

    @NonNull
    public final AppCompatTextView viewTag1;

    @NonNull
    public final CustomSeekBar viewCustomSeekbar2;

    @NonNull
    public final AppCompatTextView viewTag2;

    @NonNull
    public final CustomSeekBar viewCustomSeekbar3;

    @NonNull
    public final AppCompatTextView viewTag3;

    /**
     * Arguments come in seek bar and tag pairs. Pair 1 fills viewCustomSeekbar and viewTag1, and
     * pairs 2 and 3 fill the numbered fields.
     */
    public TripleSeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomSeekBar customSeekBar, AppCompatTextView appCompatTextView, CustomSeekBar customSeekBar2, AppCompatTextView appCompatTextView2, CustomSeekBar customSeekBar3, AppCompatTextView appCompatTextView3) {
        super(_bindingComponent, _root, _localFieldCount);
        viewCustomSeekbar = customSeekBar;
        viewTag1 = appCompatTextView;
        viewCustomSeekbar2 = customSeekBar2;
        viewTag2 = appCompatTextView2;
        viewCustomSeekbar3 = customSeekBar3;
        viewTag3 = appCompatTextView3;
    }
}
