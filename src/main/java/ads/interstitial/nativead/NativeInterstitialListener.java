/*
 * Forwards native ad clicks to the interstitial held in the native activity's static field; show
 * events and the activity argument are ignored.
 */
package ads.interstitial.nativead;

import net.vallara.ads.interstitialad.NativeInterstitial.AcbNativeInterstitialActivity;

import ad.core.BaseAd;
import ad.core.BaseNativeAd;
import ad.core.InterstitialAd2;

public class NativeInterstitialListener implements BaseNativeAd.AdEventListener {

    public NativeInterstitialListener(AcbNativeInterstitialActivity activity) {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClicked(BaseAd ad) {
        // The clicked ad argument is not consulted, and with no current interstitial the click
        // goes nowhere.
        InterstitialAd2 interstitial = AcbNativeInterstitialActivity.currentInterstitial;
        if (interstitial != null) {
            interstitial.handleClick();
        }
    }
}
