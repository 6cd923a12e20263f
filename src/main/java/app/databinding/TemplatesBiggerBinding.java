/*
 * Abstract binding base for a template list screen with back and search buttons, a content layout,
 * a rounded card layout, a template recycler view and a swipe-refresh layout. It has two bindable
 * variables, a fragment and a home view model. Each has a getter here and a setter that the
 * subclass implements.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.HomeViewModel;

import com.camera.photoeditor.ui.home.template.TemplatesBiggerFragment;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class TemplatesBiggerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RoundedConstraintLayout cardLayout;

  @NonNull
  public final RecyclerView templateList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  public TemplatesBiggerFragment mFragment;
  /**
   * Both getters return the stored field, which is null while nothing has been assigned.
   */
  public TemplatesBiggerFragment getFragment() { return mFragment; }

  @Bindable
  public HomeViewModel mViewModel;
  public HomeViewModel getViewModel() { return mViewModel; }

  /**
   * subtitleText and titleView are accepted but not stored.
   */
  public TemplatesBiggerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView searchButton, ConstraintLayout contentLayout,
      RoundedConstraintLayout cardLayout, RecyclerView templateList,
      SwipeRefreshLayout refreshLayout, TextView subtitleText, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.searchButton = searchButton;
    this.contentLayout = contentLayout;
    this.cardLayout = cardLayout;
    this.templateList = templateList;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Both setters are implemented by the subclass and accept null.
   */
  public abstract void setFragment(@Nullable TemplatesBiggerFragment fragment);

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);
}
