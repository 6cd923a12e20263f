/*
 * Wraps the single ratio item view of a crop editor item, stored as ratioView, with no bindable
 * variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.crop.view.RatioItemView;

public abstract class ItemEditorCropBinding extends ViewDataBinding {
  @NonNull
  public final RatioItemView ratioView;

  public ItemEditorCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioItemView ratioView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratioView = ratioView;
  }
}
