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

    String placementName = u0.a.g.j.a.h().b_4.b;
    Map<String, u0.a.g.f.p0.d> recordMap = u0.a.g.f.p0.a.a_4;
    e helper = e.b.a;
    helper.a(new u0.a.g.f.p0.b(adChance, placementName));

    // Attached before the show event so no display callback is missed.
    ad.v = new RewardVideoCallbackForwarder(callback);

    helper.a(new y(ad, true, adChance, activity));
  }
}
