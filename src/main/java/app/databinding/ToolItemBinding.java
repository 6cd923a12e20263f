/*
 * Holds the icon, container, badge, overlay and label of a tool menu item. It also has three
 * bindable variables: the menu entry, a selected flag and a checked flag. Subclasses implement the
 * setters.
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

import app.edit.menu.effect.EditorMenu;

public abstract class ToolItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final TextView label;

  @Bindable
  public Boolean mSelected;

  @Bindable
  public Boolean mChecked;

  public ToolItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ConstraintLayout container, ImageView badge,
      ImageView overlay, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.badge = badge;
    this.overlay = overlay;
    this.label = label;
  }

  public abstract void setToolInfo(@Nullable EditorMenu toolInfo);

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setChecked(@Nullable Boolean checked);

  /**
   * Writing these fields directly schedules no rebind in this class.
   */
  @Bindable
  public EditorMenu mToolInfo;
}
