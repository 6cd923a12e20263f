/*
 * Runnable that makes the close button of the static InterstitialActivity.interstitialView
 * visible; any exception, such as a null view, is printed and swallowed.
 */
package adcaffe.interstitial;

import android.view.View;

import com.ad.adcaffe.adview.interstitial.InterstitialActivity;

public class ShowInterstitialCloseButtonTask implements Runnable {
    public ShowInterstitialCloseButtonTask(InterstitialActivity activity) {
    }

    @Override
    public void run() {
        try {
            InterstitialActivity.interstitialView.getCloseButton().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
