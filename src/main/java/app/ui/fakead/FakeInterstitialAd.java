/*
 * Shows the test interstitial by launching a dedicated activity, then turns that activity's close,
 * click and shown callbacks into the base class's close, click and impression reporting.
 */
package app.ui.fakead;

import android.app.Activity;
import android.content.Intent;

import net.vallara.ads.fake.AcbFakeInterstitialActivity;

import ad.core.InterstitialAd2;
import ad.core.VendorConfig;
import ad.tracking.event.GlobalState;

public class FakeInterstitialAd extends InterstitialAd2 implements AcbFakeInterstitialActivity.FakeAdListener {
    public FakeInterstitialAd(VendorConfig config) {
        super(config);
    }

    @Override
    public void showAd(Activity activity) {
        try {
            // The activity parameter is not used; the launch goes through the global context,
            // which is why FLAG_ACTIVITY_NEW_TASK is added.
            Intent intent = new Intent(GlobalState.context, AcbFakeInterstitialActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The static hook is set before the launch so the activity can find this ad when it
            // starts; a failed launch is swallowed and no callback follows.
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
        reportShow();
    }
}
