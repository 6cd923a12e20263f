package app.ads.runner;

import android.util.Log;

import org.jetbrains.annotations.Nullable;

import ad.core.o;
import ad.tracking.event.d;
import app.ads.core.callback.InterstitialAdCallback;

/**
 * Logs each ad event, then passes it on; a null callback means events are only logged.
 */
public final class InterstitialAdCallbackForwarder implements o.b {

  public final InterstitialAdCallback callback;

  public InterstitialAdCallbackForwarder(InterstitialAdCallback callback) {
    this.callback = callback;
  }

  @Override
  public void a(@Nullable d errorInfo) {
    Log.d("InterstitialAdRunner", "onAdDisplayFailed: ");
    if (callback != null) {
      callback.a(errorInfo);
    }
  }

  @Override
  public void b() {
    Log.d("InterstitialAdRunner", "onAdDisplay: ");
    if (callback != null) {
      callback.b();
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
