/*
 * Binds one TextView to a bindable String and a View.OnClickListener, and subclasses implement
 * both setters. Neither variable has a getter, so the current values can only be read through the
 * public fields mText and mClickListener.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ClickableTextBinding extends ViewDataBinding {

    public ClickableTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
    // views
    @NonNull
    public final android.widget.TextView label;
    // variables
    @Bindable
    public String mText;
    @Bindable
    public View.OnClickListener mClickListener;

    public abstract void setText(@Nullable String text);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
