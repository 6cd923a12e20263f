/*
 * Binds a ratio option: a label text found by layout tag and two images found by id inside a root
 * ConstraintLayout. The checked variable sets dirty bit 0x1 and invalidateAll sets 0x2.
 * executeBindings then passes the checked state to BindingHelpers.setTypefaceSelected for the
 * label. Nothing else in the layout depends on a variable.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class RatioItemBinding extends TextFlagBinding {
  @Nullable
  public static final android.util.SparseIntArray viewIdMap;
  static {
    viewIdMap = new android.util.SparseIntArray();
    // Slot 1 is left for the label text, which is located by its layout tag; together with the
    // root and these two ids the array holds 4 slots.
    viewIdMap.put(R.id.img_ratio, 2);
    viewIdMap.put(R.id.img_selected, 3);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public RatioItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
  }
  private RatioItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent takes the two images first and the label last, so the slot order 2, 3, 1 is
    // intended.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The label's layout tag is cleared once it has been located, just as for the root.
    this.labelText.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 26 is the checked flag; it is stored directly here because this class has no separate
    // setter for it, and any other id returns false.
    if (26 == variableId) {
      this.mChecked = (java.lang.Boolean) variable;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(26);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Boolean checked = this.mChecked;
    boolean isChecked = false;

    // 0x3 covers both a checked change and a full rebind, so the first binding pass also applies
    // the typeface.
    if ((dirtyFlags & 0x3L) != 0) {

            // read androidx.databinding.ViewDataBinding.safeUnbox(checked)
            isChecked = androidx.databinding.ViewDataBinding.safeUnbox(checked);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        app.billing.binding.BillingItem.BindingHelpers.setTypefaceSelected(this.labelText, isChecked);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
