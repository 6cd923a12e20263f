/*
 * Exposes the views of a portrait selection screen, round and AppCompat image views, several text
 * views and two constraint layouts. It also holds two layout variables: the
 * PortraitSelectFragment, readable through getFragment, and a PortraitSelectViewModel. The
 * constructor forwards bindingComponent, root and localIndex to ViewDataBinding and stores the
 * views. The field names do not follow argument order, so match each assignment by name, not by
 * position.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.portrait.PortraitSelectViewModel;

import com.camera.photoeditor.ui.portrait.PortraitSelectFragment;
import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class PortraitSelectBinding extends ViewDataBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final RoundImageView imageOne;
	@NonNull
	public final ConstraintLayout contentLayout;
	@NonNull
	public final AppCompatImageView imageTwo;
	@NonNull
	public final RoundImageView imageThree;
	@NonNull
	public final AppCompatImageView imageFour;
	@NonNull
	public final RoundImageView imageFive;
	@NonNull
	public final TextView textOne;
	@NonNull
	public final TextView textTwo;
	@NonNull
	public final AppCompatTextView textThree;
	@NonNull
	public final TextView textFour;
	@NonNull
	public final TextView tvAll;

	@Bindable
	public PortraitSelectFragment mFragment;
	public PortraitSelectFragment getFragment() { return mFragment; }
	@Bindable
	public PortraitSelectViewModel mViewModel;

	public PortraitSelectBinding(Object bindingComponent,
								 View root,
								 int localIndex,
								 View view1,
								 ConstraintLayout layout,
								 RoundImageView imageView1,
								 View view2,
								 ConstraintLayout contentLayout,
								 AppCompatImageView imageView2,
								 Guideline guideline,
								 RoundImageView imageView3,
								 TextView textView1,
								 AppCompatImageView imageView4,
								 RoundImageView imageView5,
								 TextView textView2,
								 TextView textView3,
								 AppCompatTextView textView5,
								 TextView textView4) {
		super(bindingComponent, root, localIndex);
		this.rootLayout = layout;
		this.imageOne = imageView1;
		this.contentLayout = contentLayout;
		this.imageTwo = imageView2;
		this.imageThree = imageView3;
		this.imageFour = imageView4;
		this.imageFive = imageView5;
		// The text fields shift by one. textView1 is tvAll, so textOne is textView2 and textTwo is
		// textView3; textThree is the AppCompatTextView argument textView5, and textFour is
		// textView4.
		this.textOne = textView2;
		this.textTwo = textView3;
		this.textThree = textView5;
		this.textFour = textView4;
		this.tvAll = textView1;
	}

	/**
	 * Both setters are abstract, so a concrete subclass stores the variables; either one may be
	 * null.
	 */
	public abstract void setFragment(@Nullable PortraitSelectFragment fragment);
	public abstract void setViewModel(@Nullable PortraitSelectViewModel portraitModel);

}
