/*
 * Abstract data binding whose constructor forwards its first three arguments to ViewDataBinding
 * and then assigns the ad container, swipe text and view pager. The fields are declared after the
 * constructor, but because they are final each must be assigned exactly once there.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import photo.collage.cn.template.DomesticTemplateDetailFragment;

/**
 * Binds a DomesticTemplateDetailFragment; adContainer, tvSwipe and viewpager are exposed,
 * dragHandler gets no field.
 */
public abstract class TemplateDetailBinding extends ViewDataBinding {

  public TemplateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, ImageView dragHandler, TextView tvSwipe, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);


    this.adContainer = adContainer;


    this.tvSwipe = tvSwipe;


    this.viewpager = viewpager;

  }

  /**
   * Abstract; a concrete subclass supplies how the fragment is bound.
   */
  public abstract void setFragment(@Nullable DomesticTemplateDetailFragment fragment);

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView tvSwipe;


  @NonNull
  public final ViewPager2 viewpager;
}
