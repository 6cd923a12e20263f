/*
 * Shows a loaded rewarded ad in steps. First it queues an AdChanceTask on the main thread with the
 * ad chance and the interstitial manager's configured type name. Then it sets a forwarding
 * listener and queues ShowAdTask2.
 */
package app.ads.runner;

import android.app.Activity;

import java.util.Map;

import ad.core.RewardedAd;
import ad.core.ShowAdTask2;
import ad.tracking.event.ThreadHelper;
import app.ads.core.AdRunner;
import app.ads.core.callback.RewardVideoAdCallback;

public final class RewardVideoAdRunner implements AdRunner<RewardVideoAdCallback> {

  public final void showAd(Activity activity, RewardedAd ad, String adChance,
      RewardVideoAdCallback callback) {

    String placementName = ads.interstitial.InterstitialManager.getInstance().config.typeName;
    Map<String, app.ads.util.AdChanceRecord> recordMap = app.ads.util.AdHelper.adChanceRecords;
    ThreadHelper helper = ThreadHelper.Holder.instance;
    helper.runOnMain(new app.ads.util.AdChanceTask(adChance, placementName));

    // This is set before ShowAdTask2 is queued, so display events reach the caller's callback.
    ad.listener = new RewardVideoCallbackForwarder(callback);

    helper.runOnMain(new ShowAdTask2(ad, true, adChance, activity));
  }
}
