/*
 * Interstitial adapter around a native ad that shows it in a dedicated native interstitial
 * activity and releases the wrapped ad along with itself.
 */
package ads.interstitial.nativead;

import android.app.Activity;
import android.content.Intent;

import net.vallara.ads.interstitialad.NativeInterstitial.AcbNativeInterstitialActivity;

import ad.core.BaseNativeAd;
import ad.core.InterstitialAd2;
import ad.core.VendorConfig;
import ad.tracking.event.GlobalState;

public class NativeInterstitialAd extends InterstitialAd2 {

    @Override
    public void showAd(Activity activity) {
        // Ignores the activity argument and starts from the global context, so
        // FLAG_ACTIVITY_NEW_TASK is needed. The static hand-off is written before the start so the
        // activity reads this ad, and errors are dropped.
        try {
            Intent intent = new Intent(GlobalState.context, AcbNativeInterstitialActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AcbNativeInterstitialActivity.currentInterstitial = this;
            GlobalState.context.startActivity(intent);
        } catch (Throwable th) {
        }
    }


    public BaseNativeAd nativeAd;

    public NativeInterstitialAd(VendorConfig vendorConfig, BaseNativeAd ad) {
        super(vendorConfig);
        this.nativeAd = ad;
    }

    @Override
    public void release() {
        if (nativeAd != null) {
            nativeAd.release();
        }
        super.release();
    }


}
