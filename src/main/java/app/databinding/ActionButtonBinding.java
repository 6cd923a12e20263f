/*
 * Declares the view handles and bindable variables for a bar layout holding a button, a divider,
 * an icon and a title. A concrete subclass fills the views from an inflated layout and implements
 * the two setters so that each change schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.edit.menu.EditorCallback;

public abstract class ActionButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton homeSave;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Set this through setTitle so a rebind is scheduled. Writing the field directly does not by
   * itself update the title.
   */
  @Bindable
  public String mTitle;

  /**
   * Stores the four views as the subclass passes them; the button argument is kept as homeSave.
   */
  public ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button, View divider, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeSave = button;
    this.divider = divider;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setFragment(@Nullable EditorCallback model);

  public abstract void setTitle(@Nullable String title);

  /**
   * Read by the subclass when a click happens, so a null model turns clicks into no-ops.
   */
  @Bindable
  public EditorCallback mFragment;
}
