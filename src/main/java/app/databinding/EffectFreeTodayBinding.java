/*
 * Exposes the views of an effect layout with a free-today view, a circle progress, a frame, a
 * constraint Group, a RoundLayout and several image views. It declares no layout variables. The
 * constructor passes bindingComponent, root and localIndex to ViewDataBinding and keeps the views
 * as final fields that callers read directly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.filter.widget.CircleProgress;
import com.camera.photoeditor.edit.ui.filter.widget.RoundLayout;
import com.camera.photoeditor.edit.ui.widget.EffectFreeTodayView;

public abstract class EffectFreeTodayBinding extends ViewDataBinding {

	@NonNull
	public final EffectFreeTodayView freeTodayView;
	@NonNull
	public final CircleProgress progress;
	@NonNull
	public final FrameLayout frame;
	/**
	 * This is a ConstraintLayout Group, so changing its visibility applies to every view it
	 * references in the layout.
	 */
	@NonNull
	public final Group group;
	@NonNull
	public final ImageView imageOne;
	@NonNull
	public final ImageView imageTwo;
	@NonNull
	public final RoundLayout roundLayout;
	@NonNull
	public final ImageView imageThree;

	public EffectFreeTodayBinding(Object bindingComponent, View root, int localIndex,
								  EffectFreeTodayView freeTodayView,
								  CircleProgress circleProgress,
								  FrameLayout frameLayout,
								  Group group,
								  ImageView imageView1,
								  ImageView imageView2,
								  ImageView imageView3,
								  RoundLayout roundLayout,
								  ImageView imageView4) {
		super(bindingComponent, root, localIndex);
		this.freeTodayView = freeTodayView;
		this.progress = circleProgress;
		this.frame = frameLayout;
		this.group = group;
		this.imageOne = imageView1;
		this.imageTwo = imageView3;
		this.roundLayout = roundLayout;
		this.imageThree = imageView4;
	}

}
