/*
 * Abstract data binding that exposes three CustomSeekBars, each with an AppCompatTextView label,
 * as final public fields. The constructor forwards the binding basics to ViewDataBinding and then
 * stores the views, with no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;

public abstract class TripleSeekBarBinding extends ViewDataBinding {

    @NonNull
    public final CustomSeekBar seekBarFirst;

    @NonNull
    public final AppCompatTextView labelFirst;

    @NonNull
    public final CustomSeekBar seekBarSecond;

    @NonNull
    public final AppCompatTextView labelSecond;

    @NonNull
    public final CustomSeekBar seekBarThird;

    @NonNull
    public final AppCompatTextView labelThird;

    /**
     * Arguments alternate seek bar then label, so each bar is paired with the label that follows
     * it; the first pair fills seekBarFirst and labelFirst.
     */
    public TripleSeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomSeekBar customSeekBar, AppCompatTextView appCompatTextView, CustomSeekBar customSeekBar2, AppCompatTextView appCompatTextView2, CustomSeekBar customSeekBar3, AppCompatTextView appCompatTextView3) {
        super(_bindingComponent, _root, _localFieldCount);
        seekBarFirst = customSeekBar;
        labelFirst = appCompatTextView;
        seekBarSecond = customSeekBar2;
        labelSecond = appCompatTextView2;
        seekBarThird = customSeekBar3;
        labelThird = appCompatTextView3;
    }
}
