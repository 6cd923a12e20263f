/*
 * Binding base for a menu item row: it keeps the root layout, icon and label views and a bindable
 * editor menu item that a subclass sets through setModel.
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

import app.edit.menu.effect.EditorMenuItem;

public abstract class ImageTextBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * No getter is declared; the field is null until setModel or a direct assignment sets it.
   */
  @Bindable
  public EditorMenuItem mModel;

  public ImageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setModel(@Nullable EditorMenuItem model);
}
