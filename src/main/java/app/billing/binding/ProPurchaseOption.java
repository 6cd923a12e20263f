/*
 * Billing item for the main pro subscription. Its label is getProductId, its title is empty, and
 * it is never active or checked. Its visibility is delegated to the provider set by observeAdded.
 */
package app.billing.binding;

import app.billing.BillingUtils;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProPurchaseOption implements BillingItem {

  /**
   * Visible by default until observeAdded swaps in another provider.
   */
  public Function0<Boolean> checkedProvider = ConstantTrueProvider.INSTANCE;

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
    // The index is ignored. The id is recomputed on each call from the first-launch version and
    // the A/B variants.
    return BillingUtils.INSTANCE.getProductId();
  }

  @NotNull
  @Override
  public String getTitle() {
    return "";
  }

  @Override public boolean isActive() {
    return false;
  }

  @Override public void observeAdded(@NotNull final Function0<Boolean> checkedProvider) {
    this.checkedProvider = checkedProvider;
  }

  /** Default provider, always true. */
  public static final class ConstantTrueProvider extends Lambda<Boolean> implements Function0<Boolean> {
    public static final ConstantTrueProvider INSTANCE = new ConstantTrueProvider();

    public ConstantTrueProvider() {
      super(0);
    }

    @Override
    public Boolean invoke() {
      return true;
    }
  }
}
