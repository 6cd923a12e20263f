/*
 * Hosts an interstitial ad view read from the static interstitialView field, which must be set
 * before this activity starts. onCreate moves that view into the layout's container and wires its
 * close button to notify the listener, report a dismiss and finish; it then shows the preloaded ad
 * for the view's placement. For one kind of ad the close button starts hidden, and onResume
 * schedules it to appear after ten seconds. Video pauses in onStop and resumes in onRestart, and
 * onDestroy releases the view and clears the static field.
 */
package com.ad.adcaffe.adview.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.adcaffe.Model.Ad;

import photo.collage.cn.R;

public class InterstitialActivity extends Activity {

    /**
     * Static so the view is handed over without going through the Intent; onDestroy sets it back
     * to null.
     */
    public static InterstitialView interstitialView;
    public CountDownTimer dismissTimer;
    public boolean wasDismissed;
    /**
     * Guards sendTrackerDismiss so the dismiss is reported at most once for each activity
     * instance.
     */
    public boolean dismissTracked;
    private final Handler closeHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_interstitial);

        try {

            if (interstitialView != null) {
                interstitialView.setActivity(this);
            }
            else finish();

            FrameLayout framelayout = (FrameLayout) this.findViewById(com.draralio.sdk.R.id.container);

            // For an ad with isadm 1 and admtype 1 the close button starts hidden; the delayed
            // task posted in onResume reveals it later.
            if (interstitialView.getAdDisplayed().isadm == 1 && interstitialView.getAdDisplayed().admtype == 1) {
                interstitialView.getCloseButton().setVisibility(View.INVISIBLE);
            }
            else {
                interstitialView.getCloseButton().setVisibility(View.VISIBLE);
            }

            if (interstitialView != null) {

                interstitialView.getCloseButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        try {
                            if (interstitialView.getInterstitialAdListener() != null) {
                                interstitialView.getInterstitialAdListener().onDismiss(interstitialView);
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }


                        InterstitialActivity.this.sendTrackerDismiss();
                        InterstitialActivity.this.finish();
                    }

                });

                // A view can have only one parent, so it is detached from any earlier container
                // first; otherwise addView would throw.
                if ((ViewGroup) interstitialView.getParent() != null) {
                    ((ViewGroup) interstitialView.getParent()).removeView(interstitialView);
                }

                framelayout.addView(interstitialView);
                interstitialView.showPreloadedAd(interstitialView.getmPlacementID());

            }
            else {
                finish();
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    private void sendTrackerDismiss() {

        try {
            if (interstitialView != null) {

                Ad currentAd = interstitialView.getAdDisplayed();

                if (!wasDismissed && !dismissTracked) {
                    dismissTracked = true;
                    // The dismiss is reported through the tracker's video-break call, using the ad
                    // that was displayed.
                    interstitialView.getTracker().reportVideoBreak(currentAd);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty body swallows the back key, so the close button is the only way out of the ad.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending close-button reveal so it cannot run after the activity is gone.
        closeHandler.removeCallbacksAndMessages(null);

        try {
            if (dismissTimer != null) {
                dismissTimer.cancel();
            }

            if (interstitialView != null) {
                interstitialView.release();
            }

            Log.i("AdCaffe", "InterstitialActivity Destroy");
            interstitialView.setActivity(null);
            // Clearing the static reference lets the view and the activity it held be garbage
            // collected.
            interstitialView = null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        try {
            if (interstitialView != null) {
                interstitialView.pauseVideo();
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
        Log.i("AdCaffe", "InterstitialActivity Stop");
    }

    @Override
    public void onResume() {
        // Each resume cancels the previous reveal and restarts the 10000 ms wait, so a
        // still-hidden close button appears ten seconds after the latest resume.
        closeHandler.removeCallbacksAndMessages(null);
        closeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialView != null && interstitialView.getCloseButton().getVisibility() != View.VISIBLE) {
                    interstitialView.getCloseButton().setVisibility(View.VISIBLE);
                }
            }
        }, 10000);
        super.onResume();
        Log.i("AdCaffe", "Resume");
    }

    @Override
    public void onRestart() {
        try {
            // Video resumes after a stop only for ads with isadm 1; this pairs with the pause in
            // onStop.
            if (interstitialView.getAdDisplayed().isadm == 1) {
                interstitialView.resumeVideo();

            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestart();
    }

}
