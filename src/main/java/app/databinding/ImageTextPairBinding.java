/*
 * Binding base whose constructor takes an icon, a text view and another image view but stores none
 * of them, so a subclass must keep any reference it needs.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextPairBinding extends ViewDataBinding {
  public ImageTextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, TextView textView, ImageView newView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
