/*
 * Keeps the root constraint layout of a screen that hosts a navigation frame, and declares a
 * setter for a template edit view model. The frame argument itself is not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.template.TemplateEditViewModel;

public abstract class NavHostBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public NavHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout navHostFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  public abstract void setEditorState(@Nullable TemplateEditViewModel editorState);
}
