/*
 * Interstitial adapter around a view ad. Showing it launches a dedicated activity and hands this
 * ad over through a static field. Releasing it releases the wrapped view ad before the base state.
 */
package ads.interstitial.express;

import android.app.Activity;
import android.content.Intent;

import net.vallara.ads.interstitialad.ExpressInterstitial.AcbExpressInterstitialActivity;

import ad.core.InterstitialAd2;
import ad.core.VendorConfig;
import ad.core.ViewAd;
import ad.tracking.event.GlobalState;

public class ExpressInterstitialAd extends InterstitialAd2 {
    public ViewAd expressAd;

    @Override
    public void showAd(Activity activity) {
        // The activity argument is not used. Starting from the global context needs
        // FLAG_ACTIVITY_NEW_TASK, and the static hand-off is set before the start so the activity
        // can find this ad. Any failure is swallowed.
        try {
            Intent intent = new Intent(GlobalState.context, AcbExpressInterstitialActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AcbExpressInterstitialActivity.currentInterstitial = this;
            GlobalState.context.startActivity(intent);
        } catch (Throwable th) {
        }
    }


    public ExpressInterstitialAd(VendorConfig vendorConfig, ViewAd ad) {
        super(vendorConfig);
        this.expressAd = ad;
    }

    @Override
    public void release() {
        if (expressAd != null) {
            expressAd.release();
        }
        super.release();
    }


}
