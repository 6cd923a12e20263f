/*
 * Abstract data-binding base that pairs a check box with a text label. Both arrive through the
 * constructor and are stored as public final fields, with no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxTextBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView labelText;

    public CheckBoxTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.labelText = labelText;
    }


    

}
