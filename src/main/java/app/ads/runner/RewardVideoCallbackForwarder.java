/*
 * Relays rewarded-ad events (error, video complete, reward, click, close) to a wrapped
 * RewardVideoAdCallback, logging each under the RewardVideoAdRunner tag. Every method checks the
 * callback for null, so with a null callback the events are only logged.
 */
package app.ads.runner;

import android.util.Log;

import org.jetbrains.annotations.Nullable;

import ad.core.RewardedAd;
import ad.tracking.event.ErrorInfo;
import app.ads.core.callback.RewardVideoAdCallback;

public final class RewardVideoCallbackForwarder implements RewardedAd.RewardedAdListener {

  public final RewardVideoAdCallback callback;

  public RewardVideoCallbackForwarder(RewardVideoAdCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onError(@Nullable ErrorInfo errorInfo) {
    Log.d("RewardVideoAdRunner", "onAdDisplayFailed: ");
    if (callback != null) {
      callback.onError(errorInfo);
    }
  }

  @Override
  public void onVideoComplete() {
    // The log says onAdDisplay even though this forwards video completion.
    Log.d("RewardVideoAdRunner", "onAdDisplay: ");
    if (callback != null) {
      callback.onVideoComplete();
    }
  }

  /**
   * The reward type integer is passed through unchanged.
   */
  @Override
  public void onReward(int type) {
    Log.d("RewardVideoAdRunner", "onRewarded: ");
    if (callback != null) {
      callback.onReward(type);
    }
  }

  @Override
  public void onAdClicked() {
    Log.d("RewardVideoAdRunner", "onAdClicked: ");
    if (callback != null) {
      callback.onAdClicked();
    }
  }

  @Override
  public void onAdClosed() {
    Log.d("RewardVideoAdRunner", "onAdClosed: ");
    if (callback != null) {
      callback.onAdClosed();
    }
  }
}
