/*
 * Receives the result of a rewarded-ad request and hands the first loaded ad to
 * RewardVideoAdRunner.showAd. It passes along the activity, ad chance and callback captured at
 * construction. A failure that carries an error reports onAdUnavailable to the callback.
 */
package app.ads.runner;

import android.app.Activity;
import android.util.Log;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import ad.core.RewardedAd;
import ad.tracking.event.ErrorInfo;
import ads.rewarded.RewardedRequest;
import app.ads.core.callback.RewardVideoAdCallback;

public final class RewardVideoAdLoadListener implements RewardedRequest.Listener {

  public final RewardVideoAdCallback callback;
  public final Activity activity;
  public final String adChance;
  public final RewardVideoAdRunner runner;

  public RewardVideoAdLoadListener(RewardVideoAdRunner runner,
      Activity activity,
      String adChance,
      RewardVideoAdCallback callback) {
    this.runner = runner;
    this.activity = activity;
    this.adChance = adChance;
    this.callback = callback;
  }

  @Override
  public void onLoaded(@Nullable RewardedRequest request,
      @Nullable List<RewardedAd> ads) {
    StringBuilder builder =
        new StringBuilder("onAdReceived: load ads size : ")
            .append(ads.size());
    String message = builder.toString();
    Log.d("RewardVideoAdRunner", message);

    // Logs the vendor of every loaded ad, though only the first one is shown.
    for (RewardedAd ad : ads) {
      StringBuilder builderType =
          new StringBuilder("onAdReceived: adType: ")
              .append(ad.getVendor());
      String messageType = builderType.toString();
      Log.d("RewardVideoAdRunner", messageType);
    }
    // An empty list shows nothing and calls no callback method.
    if (ads.size() > 0) {
      runner.showAd(activity, ads.get(0), adChance, callback);
    }
  }

  @Override
  public void onFailed(@Nullable RewardedRequest request,
      @Nullable ErrorInfo error) {
    Log.d("RewardVideoAdRunner", "onAdFinished: ---->");

    // A failure with a null error is only logged, and the callback hears nothing.
    if (error != null) {
      if (callback != null) {
        callback.onAdUnavailable();
      }
    }
  }
}
