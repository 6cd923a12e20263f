/*
 * Abstract data binding for text input that keeps a close icon, a done button and an auto-sizing
 * edit text as fields. The fragment and a FontViewModel sit in bindable fields, exposed by getters
 * and set through abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.edit.text.item.FontViewModel;

import com.camera.photoeditor.edit.ui.text.TextInputFragment;
import com.camera.photoeditor.widget.AutoSizableEditText;

public abstract class TextInputBinding extends ViewDataBinding {

    @Bindable
    public TextInputFragment mFragment;
    public TextInputFragment getFragment() { return mFragment; }
    @Bindable
    public FontViewModel mViewModel;
    public FontViewModel getViewModel() { return mViewModel; }
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final AppCompatButton doneButton;
    @NonNull
    public final AutoSizableEditText tvInput;

    /**
     * keyboardUtilDummy is accepted but gets no field, and tvInput is filled from the editText
     * argument.
     */
    public TextInputBinding(Object _bindingComponent, View _root, int _localFieldCount, View keyboardUtilDummy, ImageView closeIcon, AppCompatButton doneButton, AutoSizableEditText editText) {
        super(_bindingComponent, _root, _localFieldCount);


        this.closeIcon = closeIcon;
        this.doneButton = doneButton;
        this.tvInput = editText;

    }

    public abstract void setFragment(@Nullable TextInputFragment fragment);

    public abstract void setViewModel(@Nullable FontViewModel viewModel);
}
