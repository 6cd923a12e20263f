package app.ads.core.callback;

import ad.core.InterstitialAd2;
import app.ads.core.AdCallback;

/**
 * Merges AdCallback with InterstitialAd2.AdListener so one listener can be wrapped by InterstitialAdCallbackForwarder.
 */
public interface InterstitialAdCallback extends AdCallback, InterstitialAd2.AdListener {
}
