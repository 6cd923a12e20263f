/*
 * Wraps a GDT UnifiedInterstitialAD. showAd shows it either full screen in the given activity or
 * as a regular interstitial, depending on the isFull constructor flag. doRelease destroys the ad
 * and drops the stored activity.
 */
package app.ads.gdt.interstitial;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import ad.core.InterstitialAd2;
import ad.core.VendorConfig;

public class GdtInterstitialAd extends InterstitialAd2 {
    public UnifiedInterstitialAD unifiedInterstitialAD;
    public Activity activity;
    public boolean valid, fullScreen;

    public GdtInterstitialAd(VendorConfig vendorConfig, UnifiedInterstitialAD unifiedInterstitialAD, Activity activity,
                             boolean isFull) {
        super(vendorConfig);
        this.unifiedInterstitialAD = unifiedInterstitialAD;
        this.activity = activity;
        // valid starts true, and both showAd and doRelease act only while it is set.
        valid = true;
        this.fullScreen = isFull;

    }

    @Override
    public void doRelease() {
        super.doRelease();
        if (valid) {
            if (this.unifiedInterstitialAD != null) {
                unifiedInterstitialAD.destroy();
                this.activity = null;
            }
        }
    }

    @Override
    public Activity getLoadActivity() {
        return this.activity;
    }

    @Override
    public void showAd(Activity activity) {
        if (valid) {
            if (unifiedInterstitialAD != null) {
                if (fullScreen) {
                    // Only full-screen mode uses the activity argument; show() takes none.
                    unifiedInterstitialAD.showFullScreenAD(activity);
                } else {
                    unifiedInterstitialAD.show();
                }
            }
        }
    }
}
