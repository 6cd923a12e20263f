/*
 * Binds a purchase panel spread over several root views, with a back text, a submit image, a
 * purchase image and a price-and-terms text. The constructor maps the roots into four slots, wraps
 * each click source id in an IndexedClickListener and marks the binding dirty, so the first
 * executeBindings attaches the three listeners. A click comes back through onItemClick, which
 * calls the current view model's dismiss, hide or show handler; setVariable stores that view model
 * only for id 14 and returns false for any other id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import app.edit.menu.EditorCallbackExtended;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.widget.PriceAndTermsTextView;

public class PriceTermsBinding2 extends PriceTermsBinding implements IndexedClickListener.OnItemClickListener {
  @Nullable
  public final View.OnClickListener backClickListener;

  @Nullable
  public final View.OnClickListener submitClickListener;

  @Nullable
  public final View.OnClickListener purchaseClickListener;

  /**
   * Bit 0x1 marks a new view model and 0x2 a full rebind; only 0x2 makes executeBindings attach
   * listeners.
   */
  public long mDirtyFlags = -1L;

  public PriceTermsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, null, null));
  }

  // Takes the views mapped once from the layout before the base constructor runs.
  private PriceTermsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots,
      Object[] bindings) {
    super(bindingComponent, roots[0], 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[3], (PriceAndTermsTextView) bindings[0], (AppCompatImageView) bindings[2]);
    this.submitButton.setTag(null);
    this.backText.setTag(null);
    this.priceAndTermsText.setTag(null);
    this.purchaseButton.setTag(null);
    // The layout has more than one top-level view, so every root is tagged with this binding, not
    // only roots[0].
    setRootTag(roots);
    // Each source id leads back to onItemClick: 3 for the back text, 1 for submit, 2 for purchase.
    backClickListener = new IndexedClickListener(this, 3);
    submitClickListener = new IndexedClickListener(this, 1);
    purchaseClickListener = new IndexedClickListener(this, 2);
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
    if (14 == variableId) {
      this.mViewModel = (EditorCallbackExtended) variable;
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(14);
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
      // The flags are copied and cleared under the lock, so a change that arrives while the views
      // update sets fresh bits and causes another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.submitButton.setOnClickListener(submitClickListener);
      this.backText.setOnClickListener(backClickListener);
      this.purchaseButton.setOnClickListener(purchaseClickListener);
    }
  }

  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    // The field is read once, so the null check and the call use the same view model. For example,
    // a click on the back text gives sourceId 3 and calls onDismiss; with no view model set, the
    // click does nothing.
    EditorCallbackExtended viewModel = this.mViewModel;
    boolean viewModelNotNull;
    viewModelNotNull = (viewModel) != (null);
    switch(sourceId) {
      case 3: {
        if (viewModelNotNull) {
          viewModel.onDismiss();
        }
        break;
      }
      case 1: {
        if (viewModelNotNull) {
          viewModel.onHide();
        }
        break;
      }
      case 2: {
        if (viewModelNotNull) {
          viewModel.onShow();
        }
        break;
      }
    }
  }
}
