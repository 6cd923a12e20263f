/*
 * Runnable that runs the interstitial close countdown. It hides the close button, shows the whole
 * seconds left on the timer label, and starts a one-second CountDownTimer that brings the close
 * button back when it ends. The timer is stored in activity.dismissTimer so
 * CancelInterstitialTimerTask can cancel it. The views come from the static
 * InterstitialActivity.interstitialView.
 */
package adcaffe.interstitial;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.ad.adcaffe.adview.interstitial.InterstitialActivity;

public class InterstitialCountdownTask implements Runnable{

    public final InterstitialActivity activity;
    public final long durationMillis;

    @Override
    public void run() {
        try{
            InterstitialActivity.interstitialView.getCloseButton().setVisibility(View.GONE);
            InterstitialActivity.interstitialView.getTimer_image().setVisibility(View.VISIBLE);
            // Integer division drops the remainder, so 5500 ms shows 5.
            InterstitialActivity.interstitialView.getTimer_image().setText(durationMillis / 1000 + "");
            Log.i("adcaffe", "on timer start " + durationMillis);
            // Ticks every 1000 ms. millisUntilFinished is the time remaining, so 4000 displays 4.
            activity.dismissTimer = new CountDownTimer(durationMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    InterstitialActivity.interstitialView.getTimer_image().setText(millisUntilFinished / 1000 + "");
                }

                @Override
                public void onFinish() {
                    Log.i("adcaffe", "on finish ");
                    InterstitialActivity.interstitialView.getTimer_image().setVisibility(View.GONE);
                    InterstitialActivity.interstitialView.getCloseButton().setVisibility(View.VISIBLE);
                }
            };
            activity.dismissTimer.start();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public InterstitialCountdownTask(InterstitialActivity activity, long durationMillis) {
        this.activity = activity;
        this.durationMillis = durationMillis;
    }

}
