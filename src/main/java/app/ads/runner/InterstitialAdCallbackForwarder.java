/*
 * Relays the four interstitial listener events to a wrapped InterstitialAdCallback, logging each
 * under the InterstitialAdRunner tag first. Every method checks the callback for null, so with a
 * null callback the events are only logged. InterstitialAdRunner installs an instance as the ad's
 * listener before showing the ad.
 */
package app.ads.runner;

import android.util.Log;

import org.jetbrains.annotations.Nullable;

import ad.core.InterstitialAd2;
import ad.tracking.event.ErrorInfo;
import app.ads.core.callback.InterstitialAdCallback;

public final class InterstitialAdCallbackForwarder implements InterstitialAd2.AdListener {

  public final InterstitialAdCallback callback;

  public InterstitialAdCallbackForwarder(InterstitialAdCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onShowFailed(@Nullable ErrorInfo errorInfo) {
    // The log text says onAdDisplayFailed rather than the method name, so search logs for that
    // wording.
    Log.d("InterstitialAdRunner", "onAdDisplayFailed: ");
    if (callback != null) {
      callback.onShowFailed(errorInfo);
    }
  }

  @Override
  public void onShown() {
    Log.d("InterstitialAdRunner", "onAdDisplay: ");
    if (callback != null) {
      callback.onShown();
    }
  }

  @Override
  public void onAdClicked() {
    Log.d("InterstitialAdRunner", "onAdClicked: ");
    if (callback != null) {
      callback.onAdClicked();
    }
  }

  @Override
  public void onAdClosed() {
    Log.d("InterstitialAdRunner", "onAdClosed: ");
    if (callback != null) {
      callback.onAdClosed();
    }
  }
}
