/*
 * Holds the views of a template screen, an image, a tab layout and a ViewPager2, and the
 * DomesticTemplateFragment layout variable, which getFragment returns. The constructor passes
 * bindingComponent, root and localIndex to ViewDataBinding, then stores the three views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import photo.collage.cn.main.fragment.DomesticTemplateFragment;

public abstract class DomesticTemplateBinding extends ViewDataBinding {

	@NonNull
	public final ImageView imageView;
	@NonNull
	public final TabLayout tabLayout;
	@NonNull
	public final ViewPager2 viewPager;

	@Bindable
	public DomesticTemplateFragment mFragment;
	public DomesticTemplateFragment getFragment() { return mFragment; }

	public DomesticTemplateBinding(Object bindingComponent,
								   View root,
								   int localIndex,
								   ImageView imageView1,
								   TabLayout tabLayout,
								   View view2,
								   ViewPager2 viewPager) {
		super(bindingComponent, root, localIndex);
		this.imageView = imageView1;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	/**
	 * A concrete subclass implements this. getFragment returns whatever mFragment holds, which is
	 * null until something assigns it.
	 */
	public abstract void setFragment(@Nullable DomesticTemplateFragment fragment);

}
