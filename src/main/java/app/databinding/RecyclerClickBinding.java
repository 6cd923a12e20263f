/*
 * Holds a divider view, a ConstraintLayout container and a RecyclerView, plus a
 * View.OnClickListener kept as the clickListener layout variable. The constructor forwards
 * bindingComponent, root and localIndex to ViewDataBinding and stores the three views in argument
 * order.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerClickBinding extends ViewDataBinding {

	@NonNull
	public final View dividerView;
	@NonNull
	public final ConstraintLayout container;
	@NonNull
	public final RecyclerView recyclerView;

	@Bindable
	public View.OnClickListener mClickListener;

	public RecyclerClickBinding(Object bindingComponent, View root, int localIndex,
								View view1, ConstraintLayout layout, RecyclerView recyclerView) {

		super(bindingComponent, root, localIndex);
		this.dividerView = view1;
		this.container = layout;
		this.recyclerView = recyclerView;
	}

	/**
	 * A concrete subclass implements this; null is allowed.
	 */
	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
