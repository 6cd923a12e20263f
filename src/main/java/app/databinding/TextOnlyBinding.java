/*
 * Binds a layout with one TextView, stored as label from the text argument. There are no
 * variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding extends ViewDataBinding {
	@NonNull
	public final TextView label;

	public TextOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text) {
		super(_bindingComponent, _root, _localFieldCount);
		this.label = text;
	}
}
