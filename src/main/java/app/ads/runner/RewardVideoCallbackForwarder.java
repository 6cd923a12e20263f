package app.ads.runner;

import android.util.Log;

import org.jetbrains.annotations.Nullable;

import ad.core.x_2;
import ad.tracking.event.d;
import app.ads.core.callback.RewardVideoAdCallback;

/**
 * Logs each rewarded-ad event, then passes it on; with a null callback events are only logged.
 */
public final class RewardVideoCallbackForwarder implements x_2.b {

  public final RewardVideoAdCallback callback;

  public RewardVideoCallbackForwarder(RewardVideoAdCallback callback) {
    this.callback = callback;
  }

  @Override
  public void a(@Nullable d errorInfo) {
    Log.d("RewardVideoAdRunner", "onAdDisplayFailed: ");
    if (callback != null) {
      callback.a(errorInfo);
    }
  }

  @Override
  public void b() {
    Log.d("RewardVideoAdRunner", "onAdDisplay: ");
    if (callback != null) {
      callback.b();
    }
  }

  @Override
  public void c(int type) {
    Log.d("RewardVideoAdRunner", "onRewarded: ");
    if (callback != null) {
      callback.c(type);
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
