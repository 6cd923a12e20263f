/*
 * Describes a bound layout with a confirm text, an icon, a round image, and title and content
 * texts. The constructor forwards the binding component, root and field count to ViewDataBinding
 * and stores those five views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class RoundedTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The TextView arguments are not adjacent. btnConfirm comes first, while tvContent and
   * tvTitle follow layoutRoot.
   */
  public RoundedTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, ImageView iconView, RoundImageView imageView,
      RoundedConstraintLayout layoutRoot, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.iconView = iconView;
    this.imageView = imageView;
    // tvContent comes before tvTitle in the argument list; both are TextView, so a swap compiles
    // but shows the content as the title.
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }
}
