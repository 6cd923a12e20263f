/*
 * Binds a layout of nine child views under a ConstraintLayout root. setVariable accepts only
 * variable id 14 and forwards it to setRateDialog, which stores nothing. As a result,
 * executeBindings has no view to update and only clears the dirty flags. invalidateAll marks the
 * binding with bit 0x2 and requests a rebind, and hasPendingBindings stays true until that rebind
 * runs.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class RateAlertDialogBinding2 extends  app.databinding.RateAlertDialogBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Nine views fill slots 1 to 9. With slot 0 for the root, that gives the 10 slots passed to
    // mapBindings.
    sViewsWithIds.put(R.id.iv_close, 1);
    sViewsWithIds.put(R.id.layout, 2);
    sViewsWithIds.put(R.id.iv_title, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.tv_content, 5);
    sViewsWithIds.put(R.id.btn_confirm, 6);
    sViewsWithIds.put(R.id.btn_nope, 7);
    sViewsWithIds.put(R.id.guideline2, 8);
    sViewsWithIds.put(R.id.guideline, 9);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public RateAlertDialogBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
    @NonNull android.view.View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private RateAlertDialogBinding2(androidx.databinding.DataBindingComponent bindingComponent,
    android.view.View root, Object[] bindings) {
    // The superclass takes the views in its parameter order, starting with slots 6 and 7 and
    // ending with 5 and 4. Each cast must match the view at that slot.
    super(bindingComponent, root, 0
      // views
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.ImageView) bindings[9]
      , (androidx.constraintlayout.widget.Guideline) bindings[8]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[3]
      , (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[2]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[4]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value here keeps hasPendingBindings true; 0x2 is the full-rebind bit that
      // executeBindings clears.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 14 is accepted. Any other id returns false so the caller can tell it was not
    // handled, and a value of the wrong type fails the cast.
    if (14 == variableId) {
      setRateDialog((com.camera.photoeditor.ui.dialog.ratealert.RateAlertDialogABFragment) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRateDialog(@Nullable com.camera.photoeditor.ui.dialog.ratealert.RateAlertDialogABFragment rateDialog) {
    // the layout binds nothing from this variable
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags completes the pending rebind; no view content depends on a variable.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
