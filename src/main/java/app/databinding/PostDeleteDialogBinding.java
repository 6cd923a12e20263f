/*
 * Abstract data binding for the post-delete dialog. It keeps the positive and negative
 * TextStokeViews as fields and holds the dialog in a bindable field, read by getDialog and set
 * through the abstract setDialog.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.community.widget.TextStokeView;
import com.camera.photoeditor.edit.ui.post.dialog.PostDeleteDialog;

public abstract class PostDeleteDialogBinding extends ViewDataBinding {

  @Bindable
  public PostDeleteDialog mDialog;
  public PostDeleteDialog getDialog() { return mDialog; }
  @NonNull
  public final TextStokeView positiveText;
  @NonNull
  public final TextStokeView negativeText;

  /**
   * negativeTextEdit is accepted last but gets no field.
   */
  public PostDeleteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextStokeView positiveText, TextStokeView negativeText, TextView negativeTextEdit) {
    super(_bindingComponent, _root, _localFieldCount);

    this.positiveText = positiveText;
    this.negativeText = negativeText;
  }

  public abstract void setDialog(@Nullable PostDeleteDialog dialog);
}
