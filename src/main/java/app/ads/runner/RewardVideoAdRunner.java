package app.ads.runner;

import android.app.Activity;

import java.util.Map;

import ad.core.x_2;
import ad.core.y;
import ad.tracking.event.e;
import app.ads.core.AdRunner;
import app.ads.core.callback.RewardVideoAdCallback;

public final class RewardVideoAdRunner implements AdRunner<RewardVideoAdCallback> {

  /**
   * Records adChance with the current placement name before attaching the forwarder and
   * dispatching the show event.
   */
  public final void showAd(Activity activity, x_2 ad, String adChance,
      RewardVideoAdCallback callback) {

    String placementName = ads.interstitial.InterstitialManager.getInstance().b_4.b;
    Map<String, app.ads.util.AdChanceRecord> recordMap = app.ads.util.AdHelper.adChanceRecords;
    e helper = e.b.a;
    helper.a(new app.ads.util.AdChanceTask(adChance, placementName));

    // Attached before the show event so no display callback is missed.
    ad.v = new RewardVideoCallbackForwarder(callback);

    helper.a(new y(ad, true, adChance, activity));
  }
}
