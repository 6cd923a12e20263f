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
import androidx.databinding.DataBindingComponent;

import com.camera.photoeditor.ui.dialog.UnlockDialog;

import app.lucky.ui.click.IndexedClickListener;

/**
 * Centered unlock dialog (dialog_unlock): cards, images, texts, the video progress bar and the dialog variable.
 */
public class DialogUnlockBinding extends UnlockDialogBinding implements IndexedClickListener.OnItemClickListener {
  /** The outside area dismisses, the video card starts the reward video, the pro card opens billing. */
  private final View.OnClickListener dismissListener = new IndexedClickListener(this, 1);
  private final View.OnClickListener videoListener = new IndexedClickListener(this, 2);
  private final View.OnClickListener proListener = new IndexedClickListener(this, 3);
  /** Bit 0x1 marks a full rebind; variables use the bits after it. */
  public long mDirtyFlags = -1L;

  public DialogUnlockBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, null));
  }

  private DialogUnlockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CardView) bindings[1], (ConstraintLayout) bindings[2], (Space) bindings[3], (TextView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (CardView) bindings[7], (TextView) bindings[8], (CardView) bindings[9], (TextView) bindings[10], (CardView) bindings[11], (ProgressBar) bindings[12], (TextView) bindings[13]);
    // Slot 0 is the root (tag layout/dialog_unlock_0); the other slots are found by their binding_N tags.
    for (Object view : bindings) {
      ((View) view).setTag(null);
    }
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  public void setDialog(@Nullable UnlockDialog dialog) {
    this.mDialog = dialog;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The first pass (invalidateAll sets bit 0x1) wires the clicks to the dialog variable.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      getRoot().setOnClickListener(dismissListener);
      cardSecond.setOnClickListener(videoListener);
      cardFirst.setOnClickListener(proListener);
    }
  }

  @Override
  public void onItemClick(int position, View view) {
    UnlockDialog dialog = mDialog;
    if (dialog == null) return;
    if (position == 1) dialog.logAndDismiss();
    else if (position == 2) dialog.startRewardVideo();
    else dialog.unlockWithBilling();
  }
}
