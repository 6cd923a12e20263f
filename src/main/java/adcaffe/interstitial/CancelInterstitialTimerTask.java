/*
 * Runnable that marks the interstitial activity as dismissed and cancels its dismissTimer, which
 * stays null until InterstitialCountdownTask has started one.
 */
package adcaffe.interstitial;

import com.ad.adcaffe.adview.interstitial.InterstitialActivity;

public class CancelInterstitialTimerTask implements Runnable {
        public final InterstitialActivity activity;

        @Override
        public void run() {
            activity.wasDismissed = true;
            if (activity.dismissTimer != null) {
                activity.dismissTimer.cancel();
            }
        }

        public CancelInterstitialTimerTask(InterstitialActivity activity) {
            this.activity = activity;
        }


}
