package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

/**
 * Exposes only the four text labels. The image and rounded layout arguments keep the subclass call
 * order but are not stored on this binding.
 */
public abstract class LabelGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  public LabelGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label1, TextView label2, ImageView image,
      RoundedConstraintLayout roundImage, TextView label3, TextView label4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
  }
}
