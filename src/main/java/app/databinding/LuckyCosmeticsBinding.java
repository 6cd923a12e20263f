/*
 * Holds the views of a lucky-cosmetics screen, two images, a RecyclerView, a title and a
 * description text, and the LuckyCosmeticsActivity layout variable that getActivity returns. The
 * constructor forwards bindingComponent, root and localIndex to ViewDataBinding and then assigns
 * the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.lucky.LuckyCosmeticsActivity;

public abstract class LuckyCosmeticsBinding extends ViewDataBinding {
	
	@NonNull
	public final ImageView imageOne;
	@NonNull
	public final ImageView imageTwo;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView tvDescribe;

	@Bindable
	public LuckyCosmeticsActivity mActivity;
	/**
	 * Returns mActivity as it is, which is null until a value is assigned.
	 */
	public LuckyCosmeticsActivity getActivity() { return mActivity; }

	public LuckyCosmeticsBinding(Object bindingComponent,
								 View root,
								 int localIndex,
								 ImageView imageView1,
								 ImageView imageView2,
								 ImageView imageView3,
								 ImageView imageView4,
								 ConstraintLayout layout,
								 RecyclerView recyclerView,
								 TextView textView1,
								 TextView textView2) {
		super(bindingComponent, root, localIndex);
		this.imageOne = imageView2;
		this.imageTwo = imageView4;
		this.recyclerView = recyclerView;
		this.titleText = textView1;
		this.tvDescribe = textView2;
	}

	/**
	 * A concrete subclass implements this and receives either the activity or null.
	 */
	public abstract void setActivity(@Nullable LuckyCosmeticsActivity activity);

}
