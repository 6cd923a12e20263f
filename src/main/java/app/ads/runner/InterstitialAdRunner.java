/*
 * Shows or preloads a single interstitial from the NormalInterstitial pool. showAd fetches at most
 * one ready ad, points its listener at a forwarder around the caller's callback, and posts a
 * ShowAdTask to the main thread. If nothing is fetched, it reports onAdUnavailable instead.
 * preloadAd requests one ad for the same pool, so a later showAd can find it.
 */
package app.ads.runner;

import android.app.Activity;
import android.util.Log;

import java.util.List;

import net.vallara.AcbAds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ad.core.InterstitialAd2;
import ad.core.ShowAdTask;
import ad.tracking.event.ThreadHelper;
import app.ads.core.AdRunner;
import app.ads.core.callback.InterstitialAdCallback;

public final class InterstitialAdRunner implements AdRunner<InterstitialAdCallback> {

  public void showAd(@NotNull Activity activity,
      @NotNull String adChance,
      @Nullable InterstitialAdCallback callback) {

    Log.d("InterstitialAdRunner", "showLocalAd: adChance:" + adChance);

    AcbAds manager = AcbAds.getInstance();
    manager.h(activity);
    Log.d("InterstitialAdRunner", "fetchAd: ");
    List<?> fetchAds = ads.interstitial.InterstitialManager.getInstance().fetchAds("NormalInterstitial", 1);
    Log.d("InterstitialAdRunner", "fetch_ad: ad size: " + fetchAds.size());
    if (fetchAds.size() > 0) {
      InterstitialAd2 ad = (InterstitialAd2) fetchAds.get(0);
      // The listener is set before the show task is posted, so every display event reaches the
      // forwarder.
      ad.listener = new InterstitialAdCallbackForwarder(callback);
      ThreadHelper.Holder.instance.runOnMain(new ShowAdTask(ad, true, adChance, activity));
    } else {
      // With a null callback, an empty pool goes unreported.
      if (callback != null) {
        callback.onAdUnavailable();
      }
    }
  }

  public void preloadAd(@NotNull Activity activity) {
    Log.d("InterstitialAdRunner", "preloadAd:  ======");
    AcbAds manager = AcbAds.getInstance();
    manager.h(activity);
    ads.interstitial.InterstitialManager.getInstance().preloadAds(1, "NormalInterstitial");
  }
}
