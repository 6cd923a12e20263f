/*
 * Abstract binding base holding two image views and a bindable editor callback, mConfig, which a
 * subclass sets through setConfig.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.edit.menu.EditorCallback;

public abstract class ImagePairBinding2 extends ViewDataBinding {
  /**
   * Null until assigned; setConfig accepts null.
   */
  @Bindable
  public EditorCallback mConfig;

  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  /**
   * Both icons are stored as passed, first then second.
   */
  public ImagePairBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconFirst, AppCompatImageView iconSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
  }

  public abstract void setConfig(@Nullable EditorCallback config);
}
