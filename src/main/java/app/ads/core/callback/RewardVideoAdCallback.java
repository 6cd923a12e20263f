package app.ads.core.callback;

import ad.core.x_2;
import app.ads.core.AdCallback;

/**
 * Merges AdCallback with x_2.b so one listener can be wrapped by RewardVideoCallbackForwarder.
 */
public interface RewardVideoAdCallback extends AdCallback, x_2.b {

}
