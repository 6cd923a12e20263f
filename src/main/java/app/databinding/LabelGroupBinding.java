/*
 * Holds a confirm label, a second label, a description, a title and a close icon, with no bindable
 * variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class LabelGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView btnClose;

  /**
   * The image argument is stored as btnClose, and the roundImage container is not kept.
   */
  public LabelGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, TextView label2, ImageView image,
      RoundedConstraintLayout roundImage, TextView tvDescribe, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = image;
    this.btnConfirm = btnConfirm;
    this.label2 = label2;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
  }
}
