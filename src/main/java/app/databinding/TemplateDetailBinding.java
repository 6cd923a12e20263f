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
 * Binds a DomesticTemplateDetailFragment; container, titleText and viewPager are exposed,
 * dragHandler gets no field.
 */
public abstract class TemplateDetailBinding extends ViewDataBinding {

  public TemplateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView dragHandler, TextView titleText, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);


    // Final fields are declared below but still must be assigned here.
    this.container = container;


    this.titleText = titleText;


    this.viewPager = viewPager;

  }

  public abstract void setFragment(@Nullable DomesticTemplateDetailFragment fragment);

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleText;


  @NonNull
  public final ViewPager2 viewPager;
}
