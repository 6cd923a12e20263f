/*
 * Keeps only the root constraint layout of a toolbar. The back, left, right and save icons, the
 * subtitle view and the title passed to the constructor are not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView backIcon, ImageView leftIcon, ImageView rightIcon,
      ImageView save, View subtitleSet, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }
}
