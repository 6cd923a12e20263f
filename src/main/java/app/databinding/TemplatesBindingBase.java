/*
 * Base binding for a templates home screen. It holds a search field with cancel and close images,
 * an empty-state layout, a rounded header, a divider, a template list inside a SwipeRefreshLayout
 * and a category list. Its two observable properties, a HomeViewModel and a TemplatesFragment,
 * start null because the constructor does not set them, and subclasses must implement their
 * setters. The app bar, bottom layout and two labels are passed in but not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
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

import com.camera.photoeditor.ui.home.template.TemplatesFragment;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class TemplatesBindingBase extends ViewDataBinding {
  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final RoundedConstraintLayout headerContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerViewTemplate;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerViewTemplateCategory;

  @Bindable
  public HomeViewModel mViewModel;

  @Bindable
  public TemplatesFragment mFragment;

  public TemplatesBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, EditText searchEdit, ImageView imgCancel, ImageView imageClose,
      ConstraintLayout emptyLayout, RoundedConstraintLayout headerContainer, View divider,
      RecyclerView recyclerViewTemplate, SwipeRefreshLayout swipeRefreshLayout,
      RecyclerView recyclerViewTemplateCategory, ConstraintLayout layoutBottom, TextView textIds,
      TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields keep their parameter names, so each argument lands in the field of the same name; the
    // app bar, layoutBottom, textIds and textTitle are skipped.
    this.searchEdit = searchEdit;
    this.imgCancel = imgCancel;
    this.imageClose = imageClose;
    this.emptyLayout = emptyLayout;
    this.headerContainer = headerContainer;
    this.divider = divider;
    this.recyclerViewTemplate = recyclerViewTemplate;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerViewTemplateCategory = recyclerViewTemplateCategory;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  public abstract void setFragment(@Nullable TemplatesFragment fragment);
}
