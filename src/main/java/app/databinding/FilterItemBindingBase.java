/*
 * Holds the four views of a filter item for its concrete binding: a rounded colour bar, a border
 * image, a rounded filter image and a name label. The constructor forwards the component, root and
 * field count to ViewDataBinding, then stores each view; the filterImage parameter ends up in the
 * imgFilter field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class FilterItemBindingBase extends ViewDataBinding {
  @NonNull
  public final RoundedConstraintLayout colorBar;

  @NonNull
  public final ImageView filterBorder;

  @NonNull
  public final RoundImageView imgFilter;

  @NonNull
  public final TextView filterName;

  public FilterItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedConstraintLayout colorBar, ImageView filterBorder, RoundImageView filterImage,
      TextView filterName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorBar = colorBar;
    this.filterBorder = filterBorder;
    this.imgFilter = filterImage;
    this.filterName = filterName;
  }
}
