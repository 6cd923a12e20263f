/*
 * Binding base for an unlock dialog: it keeps two images, two card views and a progress bar and
 * text view named for video progress, with a bindable dialog variable set through the abstract
 * setDialog.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.ui.dialog.UnlockDialog;

public abstract class UnlockDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecond;

  @NonNull
  public final ProgressBar unlockDialogVideoProgressbar;

  @NonNull
  public final TextView unlockDialogVideoText;

  /**
   * No getter is declared; code outside a subclass reads the public field, which is null until
   * setDialog or a direct assignment sets it.
   */
  @Bindable
  public UnlockDialog mDialog;

  /**
   * Thirteen views arrive by position and four of them are CardViews, so a reordered argument can
   * bind the wrong card without a compile error.
   */
  public UnlockDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardBackground, ConstraintLayout root, Space space, TextView titleText,
      ImageView imageFirst, ImageView imageSecond, CardView cardThird, TextView subtitleText,
      CardView cardFirst, TextView hintText, CardView cardSecond, ProgressBar unlockDialogVideoProgressbar,
      TextView unlockDialogVideoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.unlockDialogVideoProgressbar = unlockDialogVideoProgressbar;
    this.unlockDialogVideoText = unlockDialogVideoText;
  }

  public abstract void setDialog(@Nullable UnlockDialog dialog);
}
