/*
 * Holds four views of a card item: a lock icon, a category name label, a hot badge image and a
 * rounded cover image. The constructor hands the component, root and field count to
 * ViewDataBinding, then keeps each view in a public final field named after its parameter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class ItemCardBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final AppCompatTextView categoryName;

  @NonNull
  public final ImageView imgHot;

  @NonNull
  public final RoundImageView imgCover;

  public ItemCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView lockIcon, AppCompatTextView categoryName, ImageView imgHot,
      RoundImageView imgCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockIcon = lockIcon;
    this.categoryName = categoryName;
    this.imgHot = imgHot;
    this.imgCover = imgCover;
  }
}
