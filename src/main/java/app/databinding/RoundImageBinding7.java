/*
 * Wraps a layout whose one exposed view is a RoundImageView; the constructor passes
 * bindingComponent, root and localIndex to ViewDataBinding and stores that view as image.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class RoundImageBinding7 extends ViewDataBinding {

	@NonNull
	public final RoundImageView image;

	public RoundImageBinding7(Object bindingComponent, View root, int localIndex,
							  RoundImageView imageView) {
		super(bindingComponent, root, localIndex);
		this.image = imageView;
	}

}
