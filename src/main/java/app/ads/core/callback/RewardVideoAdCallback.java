package app.ads.core.callback;

import ad.core.RewardedAd;
import app.ads.core.AdCallback;

/**
 * Merges AdCallback with RewardedAd.RewardedAdListener so one listener can be wrapped by RewardVideoCallbackForwarder.
 */
public interface RewardVideoAdCallback extends AdCallback, RewardedAd.RewardedAdListener {

}
