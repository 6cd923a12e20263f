/*
 * Gives typed access to a camera home layout: a LinearLayout, three images, three texts and three
 * constraint layouts, grouped in matching One, Two and Three sets. It also carries two layout
 * variables, a CameraViewModel and the CameraHomeFragment, which have no setters here. The
 * constructor forwards bindingComponent, root and localIndex to ViewDataBinding and then fills the
 * final view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.bratanix.CameraViewModel;

import com.camera.photoeditor.camera.CameraHomeFragment;

public abstract class CameraHomeBinding3 extends ViewDataBinding {

	@Bindable
	public CameraViewModel mCameraModel;
	@Bindable
	public CameraHomeFragment mFragment;
	/**
	 * This field is not the same object as the constructor's root parameter: that one goes to
	 * ViewDataBinding, while this field takes the linearLayout argument.
	 */
	@NonNull
	public final LinearLayout root;
	@NonNull
	public final ImageView imageOne;
	@NonNull
	public final ImageView imageTwo;
	@NonNull
	public final ImageView imageThree;
	@NonNull
	public final TextView textOne;
	@NonNull
	public final TextView textTwo;
	@NonNull
	public final TextView textThree;
	@NonNull
	public final ConstraintLayout layoutOne;
	@NonNull
	public final ConstraintLayout layoutTwo;
	@NonNull
	public final ConstraintLayout layoutThree;

	public CameraHomeBinding3(Object bindingComponent, View root, int localIndex,
							  LinearLayout linearLayout,
							  ImageView imageView1,
							  ImageView imageView2,
							  ImageView imageView3,
							  ImageView imageView4,
							  TextView textView1,
							  TextView textView2,
							  TextView textView3,
							  ConstraintLayout layout1,
							  ConstraintLayout layout2,
							  ConstraintLayout layout3) {
		super(bindingComponent, root, localIndex);
		this.root = linearLayout;
		this.imageOne = imageView2;
		this.imageTwo = imageView3;
		this.imageThree = imageView4;
		this.textOne = textView1;
		this.textTwo = textView2;
		this.textThree = textView3;
		this.layoutOne = layout1;
		this.layoutTwo = layout2;
		this.layoutThree = layout3;
	}

}
