/*
 * Abstract data binding that exposes a TextView and an EditText as final public fields and holds
 * two bindable variables: a TemplateInputFragment and a TemplateTextViewModel. Each variable has a
 * getter that returns the field as is and an abstract setter for a concrete subclass; both are
 * null until assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.template.TemplateTextViewModel;

import com.camera.photoeditor.ui.template.TemplateInputFragment;

public abstract class TemplateInputBinding extends ViewDataBinding {

    @NonNull
    public final TextView content;

    @NonNull
    public final EditText tvInput;

    @Bindable
    public TemplateInputFragment mTemplateFragment;
    public TemplateInputFragment getTemplateFragment() { return mTemplateFragment; }

    @Bindable
    public TemplateTextViewModel mTemplateViewModel;
    /**
     * Returns null until mTemplateViewModel is assigned.
     */
    public TemplateTextViewModel getTemplateViewModel() { return mTemplateViewModel; }

    /**
     * The TextView argument goes to content and the EditText to tvInput.
     */
    public TemplateInputBinding(Object _bindingComponent, View _root, int _localFieldCount, View bg, ImageView imageView, TextView tvContent, EditText editText) {
        super(_bindingComponent, _root, _localFieldCount);
        content = tvContent;
        tvInput = editText;
    }

    public abstract void setTemplateFragment(@Nullable TemplateInputFragment fragment);

    public abstract void setTemplateViewModel(@Nullable TemplateTextViewModel viewModel);
}
