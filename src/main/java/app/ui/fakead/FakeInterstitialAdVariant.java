/*
 * Uses the same launch path as the interstitial but extends the rewarded base class. When the
 * activity reports that it is shown, the ad counts as completed and grants its reward, without
 * waiting for a close.
 */
package app.ui.fakead;

import android.app.Activity;
import android.content.Intent;

import net.vallara.ads.fake.AcbFakeInterstitialActivity;

import ad.core.RewardedAd;
import ad.core.VendorConfig;
import ad.tracking.event.GlobalState;

public class FakeInterstitialAdVariant extends RewardedAd implements AcbFakeInterstitialActivity.FakeAdListener {
    public FakeInterstitialAdVariant(VendorConfig config) {
        super(config);
    }

    @Override
    public void showAd(Activity activity) {
        try {
            Intent intent = new Intent(GlobalState.context, AcbFakeInterstitialActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // This overwrites whatever ad the shared static hook held, so only the most recently
            // shown fake ad receives the activity's callbacks.
            AcbFakeInterstitialActivity.currentAd = this;
            GlobalState.context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onFakeAdClosed() {
        handleClose();
    }

    @Override
    public void onFakeAdClicked() {
        handleClick();
    }

    @Override
    public void onFakeAdShown() {
        // Completion is reported before the reward, and both happen on the shown callback.
        handleComplete();
        handleReward();
    }
}
