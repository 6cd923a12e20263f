/*
 * Binding base for a layout with an AppCompat image view and text view; it declares no fields or
 * variables and only forwards bindingComponent, root and localIndex to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyImageTextBinding extends ViewDataBinding {

	public EmptyImageTextBinding(Object bindingComponent,
						 View root,
						 int localIndex,
						 AppCompatImageView imageView1,
						 AppCompatTextView textView1) {
		super(bindingComponent, root, localIndex);
	}

}
