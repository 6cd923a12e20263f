/*
 * Exposes two text views and one image from a layout that also contains a RotateFrameLayout, a
 * guideline and a rounded constraint layout. It declares no layout variables. The constructor
 * forwards bindingComponent, root and localIndex to ViewDataBinding, then sets textOne, textTwo
 * and image.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.RotateFrameLayout;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class RotateFrameBinding extends ViewDataBinding {

	@NonNull
	public final ImageView image;
	@NonNull
	public final TextView textOne;
	@NonNull
	public final TextView textTwo;

	public RotateFrameBinding(Object bindingComponent, View root, int localIndex,
							  TextView textView1,
							  TextView textView2,
							  RotateFrameLayout rotateFrameLayout,
							  ImageView imageView1,
							  Guideline guideline,
							  ImageView imageView2,
							  ImageView imageView3,
							  RoundedConstraintLayout constraintLayout,
							  TextView textView3,
							  TextView textView4) {
		super(bindingComponent, root, localIndex);
		this.textOne = textView1;
		this.textTwo = textView2;
		this.image = imageView2;
	}

}
