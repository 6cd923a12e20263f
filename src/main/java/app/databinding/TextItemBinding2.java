/*
 * Exposes three text views and a rounded image for an item layout, with no bindable variables. The
 * first view argument, divider, is not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class TextItemBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView label1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final RoundImageView roundImage;

  @NonNull
  public final TextView label3;

  /**
   * Each field comes from the parameter of the same name, so only divider is dropped.
   */
  public TextItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView label1, AppCompatTextView label2,
      RoundImageView roundImage, TextView label3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label1 = label1;
    this.label2 = label2;
    this.roundImage = roundImage;
    this.label3 = label3;
  }
}
