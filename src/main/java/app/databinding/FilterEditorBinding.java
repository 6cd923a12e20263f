/*
 * Holds the view handles for a filter editor screen, plus three bindable variables: a fragment, a
 * tab adapter and a filter view model. The views are two lists, a zoomable GL image, a seek bar
 * and a preview icon. Subclasses implement the setters, and each getter simply returns its field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.filter.FilterEditorFragment;

import app.edit.adapter.FilterTabAdapter;
import app.filter.anim.FilterViewModel;

public abstract class FilterEditorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final RecyclerView filterTab;

  @NonNull
  public final GLZoomImageView image;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final ImageView previewIcon;

  /**
   * The root layout and divider arguments are not kept. Parameters map to differently named
   * fields: filterList becomes filterRecyclerView, toolList becomes filterTab and zoomView becomes
   * image.
   */
  public FilterEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, View divider, RecyclerView filterList,
      RecyclerView toolList, GLZoomImageView zoomView, CustomSeekBar seekBar,
      ImageView previewIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterRecyclerView = filterList;
    this.filterTab = toolList;
    this.image = zoomView;
    this.seekBar = seekBar;
    this.previewIcon = previewIcon;
  }

  public abstract void setFragment(@Nullable FilterEditorFragment fragment);

  public abstract void setAdjustItem(@Nullable FilterTabAdapter adjustItem);

  public abstract void setFilterItem(@Nullable FilterViewModel filterItem);

  /**
   * These fields are public and writable, and nothing in this class notifies listeners or
   * schedules a rebind when one is assigned directly.
   */
  @Bindable
  public FilterViewModel mFilterItem;
  public FilterViewModel getFilterItem() { return mFilterItem; }

  @Bindable
  public FilterTabAdapter mAdjustItem;
  public FilterTabAdapter getAdjustItem() { return mAdjustItem; }

  @Bindable
  public FilterEditorFragment mFragment;
  public FilterEditorFragment getFragment() { return mFragment; }
}
