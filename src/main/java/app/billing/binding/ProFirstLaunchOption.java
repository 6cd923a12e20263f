/*
 * Billing item for the first-launch product. Its label comes from BillingUtils, its title is
 * empty, and it is never active or checked. It is visible unless observeAdded installs a provider
 * that says otherwise.
 */
package app.billing.binding;

import app.billing.BillingUtils;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProFirstLaunchOption implements BillingItem {

  /**
   * The default provider is always true, so the item shows until it is replaced.
   */
  public Function0<Boolean> checkedProvider = ConstantTrueProvider.INSTANCE;

  @Override
  public boolean isChecked() {
    return false;
  }

  @Override
  public boolean isVisible() {
    return checkedProvider.invoke();
  }

  @NotNull
  @Override
  public String labelFor(final int index) {
    // Always passes false, so it gets the first.old id when the version check fails and the plain
    // year2999 id otherwise.
    return BillingUtils.INSTANCE.getFirstLaunchProductId(false);
  }

  @NotNull
  @Override
  public String getTitle() {
    return "";
  }

  @Override
  public boolean isActive() {
    return false;
  }

  @Override
  public void observeAdded(@NotNull final Function0<Boolean> checkedProvider) {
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
