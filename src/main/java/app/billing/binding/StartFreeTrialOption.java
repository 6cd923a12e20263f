/*
 * Active but unchecked billing item offering to start the free trial. Its label is getProductId
 * and its title comes from a string resource. It is visible until observeAdded installs a provider
 * that returns false.
 */
package app.billing.binding;

import app.billing.BillingUtils;

import com.camera.photoeditor.PhotoApplication;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StartFreeTrialOption implements BillingItem {

  /**
   * The default provider returns true until observeAdded replaces it.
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
    // The index is ignored. The id depends on first-launch version and A/B variants.
    return BillingUtils.INSTANCE.getProductId();
  }

  @NotNull
  @Override
  public String getTitle() {
    PhotoApplication appInstance = PhotoApplication.instance;
    String text =
        PhotoApplication.getInstance().getString(R.string.enable_pro_now_and_start_free_trial);
    // This throws if getString returns null.
    Intrinsics.checkNotNullExpressionValue(text, "PhotoApplication.instanc…now_and_start_free_trial)");

    return text;
  }

  @Override
  public boolean isActive() {
    // Active, unlike the plain pro options.
    return true;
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
