package ad.core;

import android.app.Application;

import app.ads.config.ConfigManager;
import app.ads.init.AdcaffepandaInit;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import gartatia.config.ChangeListener;
import net.vallara.ads.adadapter.AdcolonyAdCommon;
import net.vallara.ads.adadapter.AdcolonyInterstitialAdapter.AdcolonyInterstitialAdapter;
import net.vallara.ads.adadapter.AdcolonyRewardedVideoAdapter.AdcolonyRewardedVideoAdapter;
import net.vallara.ads.adadapter.AdmobBannerAdapter.AdmobBannerAdapter;
import net.vallara.ads.adadapter.AdmobInterstitialAdapter.AdmobInterstitialAdapter;
import net.vallara.ads.adadapter.AdmobNativeAdapter.AdmobNativeAdapter;
import net.vallara.ads.adadapter.AdmobRewardedVideoAdapter.AdmobRewardedVideoAdapter;
import net.vallara.ads.adadapter.AdmobpandaBannerAdapter.AdmobpandaBannerAdapter;
import net.vallara.ads.adadapter.AdmobpandaInterstitialAdapter.AdmobpandaInterstitialAdapter;
import net.vallara.ads.adadapter.AdmobpandaNativeAdapter.AdmobpandaNativeAdapter;
import net.vallara.ads.adadapter.AdmobpandaRewardedVideoAdapter.AdmobpandaRewardedVideoAdapter;
import net.vallara.ads.adadapter.AmazonBannerAdapter.AmazonBannerAdapter;
import net.vallara.ads.adadapter.AmazonInterstitialAdapter.AmazonInterstitialAdapter;
import net.vallara.ads.adadapter.AmazondtbBannerAdapter.AmazondtbBannerAdapter;
import net.vallara.ads.adadapter.AmazondtbInterstitialAdapter.AmazondtbInterstitialAdapter;
import net.vallara.ads.adadapter.ApplovinAdCommon;
import net.vallara.ads.adadapter.ApplovinBannerAdapter.ApplovinBannerAdapter;
import net.vallara.ads.adadapter.ApplovinInterstitialAdapter.ApplovinInterstitialAdapter;
import net.vallara.ads.adadapter.ApplovinNativeAdapter.ApplovinNativeAdapter;
import net.vallara.ads.adadapter.ApplovinRewardedVideoAdapter.ApplovinRewardedVideoAdapter;
import net.vallara.ads.adadapter.BaiduInterstitialAdapter.BaiduInterstitialAdapter;
import net.vallara.ads.adadapter.BaiduNativeAdapter.BaiduNativeAdapter;
import net.vallara.ads.adadapter.ChartboostInterstitialAdapter.AcbChartboostInterstitialManager;
import net.vallara.ads.adadapter.ChartboostInterstitialAdapter.ChartboostInterstitialAdapter;
import net.vallara.ads.adadapter.ChartboostRewardedVideoAdapter.AcbChartboostRewardedVideoManager;
import net.vallara.ads.adadapter.ChartboostRewardedVideoAdapter.ChartboostRewardedVideoAdapter;
import net.vallara.ads.adadapter.CriteoBannerAdapter.CriteoBannerAdapter;
import net.vallara.ads.adadapter.DisplayioInterstitialAdapter.DisplayioInterstitialAdapter;
import net.vallara.ads.adadapter.GdtBannerAdapter.GdtBannerAdapter;
import net.vallara.ads.adadapter.GdtInterstitialAdapter.GdtInterstitialAdapter;
import net.vallara.ads.adadapter.GdtNativeAdapter.GdtNativeAdapter;
import net.vallara.ads.adadapter.GdtRewardedVideoAdapter.GdtRewardedVideoAdapter;
import net.vallara.ads.adadapter.IflycnNativeAdapter.IflycnNativeAdapter;
import net.vallara.ads.adadapter.InmobiAdCommon;
import net.vallara.ads.adadapter.InmobiBannerAdapter.InmobiBannerAdapter;
import net.vallara.ads.adadapter.InmobiInterstitialAdapter.InmobiInterstitialAdapter;
import net.vallara.ads.adadapter.InmobiNativeAdapter.InmobiNativeAdapter;
import net.vallara.ads.adadapter.InmobicnBannerAdapter.InmobicnBannerAdapter;
import net.vallara.ads.adadapter.InmobicnNativeAdapter.InmobicnNativeAdapter;
import net.vallara.ads.adadapter.InneractiveAdCommon;
import net.vallara.ads.adadapter.InneractiveBannerAdapter.InneractiveBannerAdapter;
import net.vallara.ads.adadapter.InneractiveInterstitialAdapter.InneractiveInterstitialAdapter;
import net.vallara.ads.adadapter.IronsourceBannerAdapter.IronsourceBannerAdapter;
import net.vallara.ads.adadapter.IronsourceInterstitialAdapter.IronsourceInterstitialAdapter;
import net.vallara.ads.adadapter.IronsourceRewardedVideoAdapter.IronsourceRewardedVideoAdapter;
import net.vallara.ads.adadapter.MopubAdCommon;
import net.vallara.ads.adadapter.MopubBannerAdapter.MopubBannerAdapter;
import net.vallara.ads.adadapter.MopubInterstitialAdapter.MopubInterstitialAdapter;
import net.vallara.ads.adadapter.MopubNativeAdapter.MopubNativeAdapter;
import net.vallara.ads.adadapter.MytargetAdCommon;
import net.vallara.ads.adadapter.OppoBannerAdapter.OppoBannerAdapter;
import net.vallara.ads.adadapter.OppoInterstitialAdapter.OppoInterstitialAdapter;
import net.vallara.ads.adadapter.OppoNativeAdapter.OppoNativeAdapter;
import net.vallara.ads.adadapter.OppoRewardedVideoAdapter.OppoRewardedVideoAdapter;
import net.vallara.ads.adadapter.SmaatoInterstitialAdapter.SmaatoInterstitialAdapter;
import net.vallara.ads.adadapter.SmaatovideoInterstitialAdapter.SmaatovideoInterstitialAdapter;
import net.vallara.ads.adadapter.StartappAdCommon;
import net.vallara.ads.adadapter.StartappBannerAdapter.StartappBannerAdapter;
import net.vallara.ads.adadapter.StartappInterstitialAdapter.StartappInterstitialAdapter;
import net.vallara.ads.adadapter.TapjoyInterstitialAdapter.TapjoyInterstitialAdapter;
import net.vallara.ads.adadapter.TapjoyRewardedVideoAdapter.TapjoyRewardedVideoAdapter;
import net.vallara.ads.adadapter.TiktokInterstitialAdapter.TiktokInterstitialAdapter;
import net.vallara.ads.adadapter.TiktokRewardedVideoAdapter.TiktokRewardedVideoAdapter;
import net.vallara.ads.adadapter.ToutiaoBannerAdapter.ToutiaoBannerAdapter;
import net.vallara.ads.adadapter.ToutiaoInterstitialAdapter.ToutiaoInterstitialAdapter;
import net.vallara.ads.adadapter.ToutiaoNativeAdapter.ToutiaoNativeAdapter;
import net.vallara.ads.adadapter.UnityAdCommon;
import net.vallara.ads.adadapter.UnityBannerAdapter.UnityBannerAdapter;
import net.vallara.ads.adadapter.UnityInterstitialAdapter.UnityInterstitialAdapter;
import net.vallara.ads.adadapter.UnityRewardedVideoAdapter.UnityRewardedVideoAdapter;
import net.vallara.ads.adadapter.VungleAdCommon;
import net.vallara.ads.adadapter.VungleBannerAdapter.VungleBannerAdapter;
import net.vallara.ads.adadapter.VungleInterstitialAdapter.VungleInterstitialAdapter;
import net.vallara.ads.adadapter.VungleRewardedVideoAdapter.VungleRewardedVideoAdapter;

/**
 * Brings up every mediated ad network SDK and keeps them in step with config and consent changes.
 * Every SDK call sits in its own try/catch on Throwable, so a failing or absent network never
 * stops the ones after it.
 */
public class AdAdapterManager {

  /**
   * Public, non-volatile and written only inside init under the class lock. A read from outside
   * that lock may see a stale value.
   */
  public static boolean initialized;

  /**
   * Only the first call does any work, and its application is the one kept by the config listener
   * for the life of the process. Later calls return at once and ignore their argument.
   */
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
        // Runs once per config change for the whole process. Every initializeSDK in initAdapters
        // must therefore tolerate being called many times.
        initAdapters(application);
      }
    });

    // Set last, and only after the listener is registered, so a second caller waiting on the class
    // lock sees true and cannot register a second listener.
    initialized = true;
    Logger.printLog(android.util.Log.INFO, "AcbAdsInit", "AcbAdAdapterManager  init end");
  }

  /**
   * Not synchronized. It can run from init under the class lock, from the config listener, or from
   * any direct caller, and the calls may overlap. It does nothing to prevent repeats, so each
   * adapter has to guard its own state.
   */
  public static void initAdapters(Application application) {
    Logger.printLog(android.util.Log.INFO, "AcbAdsInit", "AcbAdAdapterManager  initInternal");
    // Catching Throwable also covers Errors such as NoClassDefFoundError, not just exceptions. A
    // failure is dropped silently and the next network still runs. The null second argument is
    // passed the same way to every adapter here.
    try {
      OppoInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      IflycnNativeAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      OppoBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      OppoNativeAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      OppoRewardedVideoAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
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
      TiktokInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      TiktokRewardedVideoAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      // This call takes a handler instead of the application, unlike every other entry in this
      // list.
      AdcaffepandaInit.postOrInit(null, ThreadHelper.Holder.AdEventTracker.MainHandler);
    } catch (Throwable ignored) {
    }
    try {
      AdmobpandaNativeAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      AdmobpandaBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      AdmobpandaInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      AdmobpandaRewardedVideoAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      AdmobNativeAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      AdmobInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      AdmobBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      AdmobRewardedVideoAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      ApplovinInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      ApplovinRewardedVideoAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      ApplovinBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      ApplovinNativeAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      AmazondtbBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      AmazondtbInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      AmazonBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      AmazonInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      BaiduInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      BaiduNativeAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      CriteoBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      DisplayioInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      InmobiBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      InmobiInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      InmobicnBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      InmobicnNativeAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      InmobiNativeAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      InneractiveBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      InneractiveInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      MopubNativeAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      MopubInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      MopubBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      SmaatoInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      SmaatovideoInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      TapjoyRewardedVideoAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      TapjoyInterstitialAdapter.initializeSDK(application, null);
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
    try {
      VungleBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      VungleRewardedVideoAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      VungleInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    Logger.printLog(android.util.Log.INFO, "AcbAdsInit", "AcbAdAdapterManager  initInternal end");
  }

  /**
   * These networks are left out of init and of the config listener, so they start only when a
   * caller invokes this method directly. Nothing here guards against repeat calls, and failures
   * are dropped as in initAdapters.
   */
  public static void initLateAdapters(Application application) {
    try {
      AdcolonyRewardedVideoAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      AdcolonyInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      ChartboostRewardedVideoAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      ChartboostInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      IronsourceRewardedVideoAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      IronsourceInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      IronsourceBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      UnityRewardedVideoAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      UnityInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      UnityBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      StartappBannerAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
    try {
      StartappInterstitialAdapter.initializeSDK(application, null);
    } catch (Throwable ignored) {
    }
  }

  /**
   * Uses the same class lock as init, so a consent update never overlaps the first init. The lock
   * does not cover initAdapters calls made from the config listener. The same flag goes to every
   * network, one call at a time. No result is reported, so a network that throws keeps its
   * previous consent state without notice.
   */
  public synchronized static void updateGdprConsent(boolean isEea) {
    try {
      AdcolonyAdCommon.updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
    try {
      // Chartboost consent is set through its manager singletons, unlike the static AdCommon
      // helpers used for most networks.
      AcbChartboostInterstitialManager.getInstance().updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
    try {
      ApplovinAdCommon.updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
    try {
      AcbChartboostRewardedVideoManager.getInstance().updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
    try {
      InmobiAdCommon.updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
    try {
      StartappAdCommon.updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
    try{
      InneractiveAdCommon.updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
    try {
      MopubAdCommon.updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
    try {
      // Tapjoy consent is set on each adapter class, so both the rewarded and the interstitial
      // call are needed.
      TapjoyRewardedVideoAdapter.updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
    try {
      TapjoyInterstitialAdapter.updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
    try {
      UnityAdCommon.updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
    try {
      VungleAdCommon.updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
    try {
      MytargetAdCommon.updateGdprConsentGranted(isEea);
    } catch (Throwable ignored) {
    }
  }
}
