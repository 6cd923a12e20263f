/*
 * Forwards clicks on the fake interstitial screen to whichever ad the activity's static hook holds
 * at click time.
 */
package app.ui.fakead;

import android.view.View;

import net.vallara.ads.fake.AcbFakeInterstitialActivity;

public class FakeInterstitialClickListener implements View.OnClickListener {
    /**
     * The activity argument is not kept.
     */
    public FakeInterstitialClickListener(AcbFakeInterstitialActivity activity) {
    }

    @Override
    public void onClick(View view) {
        AcbFakeInterstitialActivity.FakeAdListener listener = AcbFakeInterstitialActivity.currentAd;
        // With no current ad the click is dropped.
        if (listener != null) {
            listener.onFakeAdClicked();
        }
    }
}
