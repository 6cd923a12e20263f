/*
 * Active, checked billing item offering to skip the free trial. It uses getProductId for its label
 * and a string resource for its title. Its visibility comes from the provider given to
 * observeAdded, which is visible by default.
 */
package app.billing.binding;

import app.billing.BillingUtils;

import com.camera.photoeditor.PhotoApplication;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SkipFreeTrialOption implements BillingItem {

  /**
   * The default provider returns true until observeAdded replaces it.
   */
  public Function0<Boolean> checkedProvider = ConstantTrueProvider.INSTANCE;

  @Override
  public boolean isVisible() {
    return checkedProvider.invoke();
  }

  @NotNull
  @Override
  public String labelFor(final int index) {
    // The index is ignored, so this item shares the same product id as StartFreeTrialOption.
    return BillingUtils.INSTANCE.getProductId();
  }

  @NotNull
  @Override public String getTitle() {
    String str = PhotoApplication.getInstance().getString(R.string.enable_pro_now_and_skip_free_trial);
    // This throws if the resource lookup returns null.
    Intrinsics.checkNotNullExpressionValue(str, "PhotoApplication.instanc…_now_and_skip_free_trial)");
    return str;
  }

  @Override public boolean isActive() {
    return true;
  }

  @Override public void observeAdded(@NotNull final Function0<Boolean> checkedProvider) {
    this.checkedProvider = checkedProvider;
  }

  @Override
  public boolean isChecked() {
    // The only option here that reports checked.
    return true;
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
