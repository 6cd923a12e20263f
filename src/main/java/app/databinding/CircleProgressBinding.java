/*
 * Exposes the views of a layout built around a CircleProgress widget: two AppCompat image views, a
 * ConstraintLayout container, a plain ImageView and the progress view. It declares no layout
 * variables, so its only work is passing bindingComponent, root and localIndex to ViewDataBinding
 * and keeping each view argument in the final field at the same position.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.filter.widget.CircleProgress;

public abstract class CircleProgressBinding extends ViewDataBinding {

	@NonNull
	public final AppCompatImageView imageOne;
	@NonNull
	public final ConstraintLayout container;
	@NonNull
	public final AppCompatImageView imageTwo;
	@NonNull
	public final ImageView imageThree;
	@NonNull
	public final CircleProgress progress;

	public CircleProgressBinding(Object bindingComponent, View root, int localIndex,
								 AppCompatImageView imageView1,
								 ConstraintLayout layout,
								 AppCompatImageView imageView2,
								 ImageView imageView3,
								 CircleProgress progress) {
		super(bindingComponent, root, localIndex);
		this.imageOne = imageView1;
		this.container = layout;
		this.imageTwo = imageView2;
		this.imageThree = imageView3;
		this.progress = progress;
	}

}
