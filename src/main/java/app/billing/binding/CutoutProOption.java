/*
 * Billing item for the cutout product. It gives one fixed product id whatever the index, has an
 * empty title, and is never active or checked. Its visibility comes from the provider handed to
 * observeAdded.
 */
package app.billing.binding;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CutoutProOption implements BillingItem {

  /**
   * The default provider returns false, so the item stays hidden until observeAdded supplies
   * another one.
   */
  public Function0<Boolean> checkedProvider = ConstantFalseProvider.INSTANCE;

  @Override
  public boolean isVisible() {
    // The provider is re-read on every call.
    return checkedProvider.invoke();
  }

  @NotNull
  @Override
  public String labelFor(final int index) {
    // The index is ignored.
    return "year2999.0day.photoeditora.pro.cutout";
  }

  @NotNull
  @Override public String getTitle() {
    return "";
  }

  @Override public boolean isActive() {
    return false;
  }

  @Override public void observeAdded(@NotNull final Function0<Boolean> checkedProvider) {
    this.checkedProvider = checkedProvider;
  }

  @Override
  public boolean isChecked() {
    return false;
  }

  /** Default provider, always false. */
  public static final class ConstantFalseProvider extends Lambda<Boolean> implements Function0<Boolean> {
    public static final ConstantFalseProvider INSTANCE = new ConstantFalseProvider();

    public ConstantFalseProvider() {
      super(0);
    }

    @Override
    public Boolean invoke() {
      return false;
    }
  }
}
