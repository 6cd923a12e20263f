package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.edit.menu.EditorCallbackExtended;
import com.camera.photoeditor.widget.PriceAndTermsTextView;

/**
 * Base of the pro editor bottom bar (editor_bottom_layout_pro, a merge layout): submit and purchase
 * icons, the back text, the price and terms text, and the callback variable.
 */
public abstract class PriceTermsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView submitButton;

  @NonNull
  public final AppCompatTextView backText;

  @NonNull
  public final PriceAndTermsTextView priceAndTermsText;

  @NonNull
  public final AppCompatImageView purchaseButton;

  @Bindable
  public EditorCallbackExtended mViewModel;

  public PriceTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView submitButton, AppCompatTextView backText,
      PriceAndTermsTextView priceAndTermsText, AppCompatImageView purchaseButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.backText = backText;
    this.priceAndTermsText = priceAndTermsText;
    this.purchaseButton = purchaseButton;
  }
}
