package app.billing.binding;

import app.billing.BillingUtils;

import com.camera.photoeditor.PhotoApplication;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

import photo.collage.cn.R;

/**
 * Free-trial item of billing modes 1 and 2: the trial variant's product with the "start free
 * trial" title. It is active and never checked.
 */
public final class TrialOption implements BillingItem {

  public Function0<Boolean> checkedProvider = ProPurchaseOption.ConstantTrueProvider.INSTANCE;

  @Override public boolean isChecked() {
    return false;
  }

  @Override
  public boolean isVisible() {
    return checkedProvider.invoke();
  }

  @NotNull
  @Override
  public String labelFor(final int index) {
    return BillingUtils.INSTANCE.getProductId();
  }

  @NotNull
  @Override
  public String getTitle() {
    return PhotoApplication.getInstance().getString(R.string.billing_join_pro_for_free_new);
  }

  @Override public boolean isActive() {
    return true;
  }

  @Override public void observeAdded(@NotNull final Function0<Boolean> checkedProvider) {
    this.checkedProvider = checkedProvider;
  }
}
