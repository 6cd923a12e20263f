/*
 * Holds the two RecyclerViews and the image view of a layout with a detail list and a group list.
 * There are no bindable variables, so the class only exposes views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DualListBinding extends ViewDataBinding {
	@NonNull
	public final RecyclerView frameDetailRecyclerView;

	@NonNull
	public final RecyclerView frameGroupRecyclerView;

	@NonNull
	public final ImageView imageView;

	public DualListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout clItemLayout,
	                          RecyclerView linearId, RecyclerView linear2, ImageView pickImage) {
		// linearId fills frameDetailRecyclerView and linear2 fills frameGroupRecyclerView. The outer clItemLayout frame is not
		// kept.
		super(_bindingComponent, _root, _localFieldCount);
		this.frameDetailRecyclerView = linearId;
		this.frameGroupRecyclerView = linear2;
		// pickImage is kept in the generic imageView field.
		this.imageView = pickImage;
	}
}
