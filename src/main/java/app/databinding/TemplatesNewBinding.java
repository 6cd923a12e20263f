/*
 * Exposes the views of a template home screen: an app bar, three RecyclerViews, images, a
 * swipe-refresh layout, and empty and join-pro containers. It also holds two layout variables, the
 * TemplatesNewFragment and a HomeViewModel that getViewModel returns. The constructor forwards
 * bindingComponent, root and localIndex to ViewDataBinding and then assigns each final view field.
 * The setters for both variables are abstract, so a concrete subclass decides how they are stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.HomeViewModel;

import com.camera.photoeditor.ui.home.template.TemplatesNewFragment;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class TemplatesNewBinding extends ViewDataBinding {

	@NonNull
	public final AppBarLayout appBar;
	@NonNull
	public final ImageView imageOne;
	@NonNull
	public final RecyclerView featureRecyclerView;
	@NonNull
	public final ImageView imageTwo;
	@NonNull
	public final ImageView imageThree;
	@NonNull
	public final RoundedConstraintLayout roundedContainer;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final SwipeRefreshLayout refreshLayout;
	@NonNull
	public final ConstraintLayout emptyContainer;
	@NonNull
	public final RecyclerView tagsRecyclerView;

	@Bindable
	public TemplatesNewFragment mFragment;
	@Bindable
	public HomeViewModel mViewModel;
	public HomeViewModel getViewModel() { return mViewModel; }

	/**
	 * Declared apart from the other views, but being final it is still assigned in the
	 * constructor, where it takes the constraintLayout3 argument.
	 */
	@NonNull
	public final ConstraintLayout layoutJoinPro;

	public TemplatesNewBinding(Object bindingComponent,
							   View root,
							   int localIndex,
							   AppBarLayout appBarLayout,
							   ImageView imageView1,
							   CoordinatorLayout layout,
							   RecyclerView featureRecyclerView,
							   ImageView imageView2,
							   ImageView imageView3,
							   RoundedConstraintLayout constraintLayout,
							   RecyclerView recyclerView2,
							   SwipeRefreshLayout refreshLayout,
							   ConstraintLayout constraintLayout2,
							   RecyclerView recyclerView3,
							   ConstraintLayout constraintLayout3,
							   TextView textView1) {
		super(bindingComponent, root, localIndex);
		this.layoutJoinPro = constraintLayout3;
		this.appBar = appBarLayout;
		this.imageOne = imageView1;
		this.featureRecyclerView = featureRecyclerView;
		this.imageTwo = imageView2;
		this.imageThree = imageView3;
		this.roundedContainer = constraintLayout;
		// The three lists map as featureRecyclerView, recyclerView2 to recyclerView, and
		// recyclerView3 to tagsRecyclerView.
		this.recyclerView = recyclerView2;
		this.refreshLayout = refreshLayout;
		// constraintLayout2 becomes emptyContainer, while the first ConstraintLayout-typed
		// argument, a RoundedConstraintLayout, is kept as roundedContainer.
		this.emptyContainer = constraintLayout2;
		this.tagsRecyclerView = recyclerView3;
	}

	public abstract void setFragment(@Nullable TemplatesNewFragment fragment);
	/**
	 * The parameter name differs from the variable name. The value is the HomeViewModel that
	 * getViewModel reads back once a subclass stores it in mViewModel.
	 */
	public abstract void setViewModel(@Nullable HomeViewModel templateModel);

}
