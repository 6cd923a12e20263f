/*
 * Initializes a set of ad adapters once per process and sets them up again each time the config
 * changes. `init` runs under the class lock and checks the static flag. It then calls
 * `initAdapters` and registers a config listener that calls `initAdapters` again. `initAdapters`
 * calls each adapter's setup in a fixed order, each inside its own try block. `initLateAdapters`
 * and `updateGdprConsent` have empty bodies.
 */
package ad.core;

import android.app.Application;

import app.ads.config.ConfigManager;
import app.ads.init.AdcaffepandaInit;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import gartatia.config.ChangeListener;
import net.vallara.ads.adadapter.GdtBannerAdapter.GdtBannerAdapter;
import net.vallara.ads.adadapter.GdtInterstitialAdapter.GdtInterstitialAdapter;
import net.vallara.ads.adadapter.GdtNativeAdapter.GdtNativeAdapter;
import net.vallara.ads.adadapter.GdtRewardedVideoAdapter.GdtRewardedVideoAdapter;
import net.vallara.ads.adadapter.ToutiaoBannerAdapter.ToutiaoBannerAdapter;
import net.vallara.ads.adadapter.ToutiaoInterstitialAdapter.ToutiaoInterstitialAdapter;
import net.vallara.ads.adadapter.ToutiaoNativeAdapter.ToutiaoNativeAdapter;

public class AdAdapterManager {

  /**
   * Set true only at the end of `init`, after the listener is added, so a repeated `init` call
   * adds no second listener.
   */
  public static boolean initialized;

  public synchronized static void init(final Application application) {
    Logger.printLog(android.util.Log.INFO, "AcbAdsInit", "AcbAdAdapterManager  init");

    // Avoid reentry of init.
    if (initialized) {
      return;
    }

    initAdapters(application);

    // Run adapter initialization again whenever the config changes.
    ConfigManager.addListener(new ChangeListener() {
      @Override
      public void onChanged() {
        // Reuses the Application captured by the first `init` call, and runs outside the class
        // lock on whatever thread `ConfigManager` notifies from.
        initAdapters(application);
      }
    });

    initialized = true;
    Logger.printLog(android.util.Log.INFO, "AcbAdsInit", "AcbAdAdapterManager  init end");
  }

  public static void initAdapters(Application application) {
    Logger.printLog(android.util.Log.INFO, "AcbAdsInit", "AcbAdAdapterManager  initInternal");
    // Each call has its own try block, so a Throwable from one adapter, Errors included, does not
    // skip the later ones.
    try {
      GdtBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      GdtRewardedVideoAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      GdtInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      GdtNativeAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      // Unlike the other calls, this one gets no Application, only the main Handler from the
      // `ThreadHelper` singleton.
      AdcaffepandaInit.postOrInit(null, ThreadHelper.Holder.instance.mainHandler);
    } catch (Throwable ignored) {
    }
    try {
      ToutiaoInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      ToutiaoBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      ToutiaoNativeAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    Logger.printLog(android.util.Log.INFO, "AcbAdsInit", "AcbAdAdapterManager  initInternal end");
  }

  public static void initLateAdapters(Application application) {
  }

  /**
   * Empty body, so a call only takes the class lock and returns.
   */
  public synchronized static void updateGdprConsent(boolean isEea) {
  }
}
