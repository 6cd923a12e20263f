/*
 * Exposes a RoundImageView and a TextView from a small layout with no variables; the constructor
 * forwards bindingComponent, root and localIndex to ViewDataBinding and keeps the two views as
 * image and text.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RoundImageTextBinding3 extends ViewDataBinding {

	@NonNull
	public final RoundImageView image;
	@NonNull
	public final TextView text;

	public RoundImageTextBinding3(Object bindingComponent, View root, int localIndex,
								  RoundImageView imageView,
								  TextView textView) {
		super(bindingComponent, root, localIndex);
		this.image = imageView;
		this.text = textView;
	}

}
