package app.ads.core.callback;

import ad.core.o;
import app.ads.core.AdCallback;

/**
 * Merges AdCallback with o.b so one listener can be wrapped by InterstitialAdCallbackForwarder.
 */
public interface InterstitialAdCallback extends AdCallback, o.b {
}
