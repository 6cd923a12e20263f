/*
 * Picks which subscription product id the billing screens use, from the app version recorded at
 * first launch and from A/B test variants. The MMKV store and both price-test variants are read
 * once in the static initializer, so they stay fixed while the class stays loaded. getProductId
 * branches on isFirstLaunchAtLeast, then switches on a variant and falls back to one shared
 * default id when no case matches. getTrialVariant and getFirstLaunchProductId use the same
 * first-launch check with their own version strings.
 */
package app.billing;

import android.util.Log;

import com.tormerio.app.framework.HSApplication;
import com.tencent.mmkv.MMKV;

import app.bitmap.AbTestHelper;
import app.bitmap.AbTestKey;
import app.bitmap.PointGeometryKt;
import app.helpers.AppHelpers;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class BillingUtils {

  public static final BillingUtils INSTANCE = new BillingUtils();

  public static final MMKV prefs;
  public static final int newProPriceTestVariant;
  public static final int allNewProPriceTestVariant;
  @NotNull
  public static final PriceButtonStyle holder;

  static {

    prefs = MMKV.defaultMMKV();
    // The variants are fetched once, when the class loads, so later changes are not seen by this
    // class.
    newProPriceTestVariant = AbTestHelper.instance.getTestVariant(AbTestKey.NewProPriceTest,
        "[New_Pro_Price_Test]".toLowerCase(), 1);
    allNewProPriceTestVariant = AbTestHelper.instance.getTestVariant(
        AbTestKey.AllNewProPriceTest, "All_New_Pro_Price_Test".toLowerCase(), 0);
    holder = PriceButtonStyle.ContinueStyle.INSTANCE;
  }

  // Picks the subscription product id from the first launch version and the A/B test variants.
  @NotNull
  public final String getProductId() {
    // When this check is false, getTrialVariant takes its A/B branch too, since it uses the same
    // version string. It is called twice here, once for the log and once for the switch.
    if (!BillingUtils.INSTANCE.isFirstLaunchAtLeast("1.8.0")) {
      Log.d("BillingUtils",
          String.valueOf(BillingUtils.INSTANCE.getTrialVariant()));
      switch (BillingUtils.INSTANCE.getTrialVariant()) {
        case 1:
        default:
          return "year2999.7day.photoeditora.pro";
        case 2:
          return "year2999.7day.photoeditora.pro.case2";
        case 3:
          // Variant 3: the stored flag defaults to false, so with nothing saved the 0-day case3 id
          // is returned.
          return prefs.decodeBool("pref_has_chosen_seven_trail_case_three", false)
              ? "year2999.7day.photoeditora.pro.case3"
              : "year2999.0day.photoeditora.pro.case3";
        case 4:
          // Variant 4 maps the flag the other way round: true, the default, gives the 0-day case4
          // id.
          return prefs.decodeBool("pref_has_chosen_seven_trail_case_four", true)
              ? "year2999.0day.photoeditora.pro.case4"
              : "year2999.7day.photoeditora.pro.case4";
        case 5:
          return "year2999.7day.photoeditora.pro.cutout";
      }
    } else {
      // This branch runs only when isFirstLaunchAtLeast("1.8.0") is true. A positive
      // compareVersions against "1.6.9" selects the newProPriceTest switch.
      if (PointGeometryKt.compareVersions("1.6.9",
          HSApplication.initialLaunchInfo.appVersion) > 0) {
        // Variant 1, and any value other than 0 and 2 to 5, has no case and drops to the final
        // return.
        switch (newProPriceTestVariant) {
          case 0:
            return "photoeditora.pro.7dayfreetrial.year1499.new";
          case 2:
            return "photoeditora.pro.7dayfreetrial.year2499.new";
          case 3:
            return "photoeditora.pro.7dayfreetrial.year2999.new";
          case 4:
            return "photoeditora.pro.7dayfreetrial.year3999.new";
          case 5:
            return "photoeditora.pro.7freetrial.year1999";
        }
      } else {
        // Values outside 0 to 4 drop to the final return.
        switch (allNewProPriceTestVariant) {
          case 0:
            return "year1999.7day.photoeditora.pro";
          case 1:
            return "year2999.7day.photoeditora.pro";
          case 2:
            return "year3999.7day.photoeditora.pro";
          case 3:
            return "year4999.7day.photoeditora.pro";
          case 4:
            return "year5999.7day.photoeditora.pro";
        }
      }
    }
    // This fallback serves only the unmatched price-test variants, because the trial switch has a
    // default case.
    return "photoeditora.pro.7dayfreetrial.year1999.new";
  }

  public final boolean isFirstLaunchAtLeast(@NotNull final String version) {
    String firstLaunchVersion = HSApplication.initialLaunchInfo.appVersion;
    // This throws if the recorded first-launch version is null.
    Intrinsics.checkNotNullExpressionValue(firstLaunchVersion, "firstLaunchVersion");
    // Returns true when compareVersions(version, firstLaunchVersion) returns zero or more.
    return PointGeometryKt.compareVersions(version, firstLaunchVersion) >= 0;
  }

  @NotNull
  public final String getFirstLaunchProductId(boolean isNew) {
    if (!BillingUtils.INSTANCE.isFirstLaunchAtLeast("1.8.1")) {
      if (isNew) {
        return "year2999.7day.photoeditora.pro.first.new";
      }
      return "year2999.7day.photoeditora.pro.first.old";
    }

    return "year2999.7day.photoeditora.pro";
  }

  public final int getTrialVariant() {
    // Returns the fixed value 1 when the check holds, so only the other side of the check reads
    // the real A/B value.
    if (BillingUtils.INSTANCE.isFirstLaunchAtLeast("1.8.0")) {
      Log.d("BillingUtils", "version is before Version 1.8.0");

      return 1;
    } else {
      StringBuilder builder = AppHelpers.newBuilderString(": ");
      AbTestHelper abTest = AbTestHelper.instance;
      builder.append(abTest.getSubscribeTrialVariant());
      Log.d("BillingUtils", builder.toString());

      return abTest.getSubscribeTrialVariant();
    }
  }
}
