/*
 * Hosts the rewarded ad full screen around the one RewardedVideoView held in the static current
 * field. onCreate wires the close button, moves that view into the container and asks it to render
 * the preloaded ad. onStart schedules a check 10 seconds later that reveals the close button if
 * the countdown text has not changed since the last onStop. onStop pauses the video, cancels that
 * check and records the countdown value, and onRestart resumes playback or restarts the countdown.
 * grantReward fires the reward trackers and callback, and onDestroy releases the view and clears
 * the static reference.
 */
package com.ad.adcaffe.adview.rewardedvideo;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.Model.VideoTracers;

import java.util.ArrayList;

import adcaffe.rewarded.RewardedCountdownTask;
import k.c.a.core.TrackReporter;

import photo.collage.cn.R;

public class RewardedVideoActivity extends Activity {
    /**
     * RewardedVideoView.showAd sets this before launching the activity, and onDestroy clears it.
     * Being a single static field, it lets only one rewarded view be hosted at a time.
     */
    public static com.ad.adcaffe.adview.rewardedvideo.RewardedVideoView current;
    /**
     * This class never creates the timer; it only cancels it, which is why each use is
     * null-checked.
     */
    public CountDownTimer closeCountDown;
    public Handler handler = new Handler();
    /**
     * Milliseconds left on the close countdown. Zero makes onRestart skip resuming the video.
     */
    public long remainingMillis = 0;
    /**
     * The number the timer button showed at the last onStop. It starts at 0, so before any stop
     * the reveal check fires only if the timer text reads 0.
     */
    public int lastCountdown = 0;
    public boolean countDownRunning = false;

    /**
     * Keeps the video-break report to one even if the close button is tapped again before finish
     * takes effect.
     */
    public boolean dismissed = false;

    // Shows the close button if the countdown has not moved since the activity was stopped
    public Runnable closeRevealTask = new Runnable() {
        @Override
        public void run() {
            if (current != null) {
                    int visibility = current.getCloseButton().getVisibility();
                    int right_visibility = View.VISIBLE;
                    if(visibility != right_visibility) {
                        // For example, if the timer showed 7 at onStop and still shows 7 ten
                        // seconds after onStart, the countdown has stalled and close is revealed.
                        // If it shows 5, nothing happens. Text that is not a whole number makes
                        // parseInt throw.
                        int countdown = Integer.parseInt(current.getTimer_image().getText().toString());
                        if(countdown == lastCountdown) {
                            current.getCloseButton().setVisibility(right_visibility);
                        }
                    }
            }
        }
    };

    @Override
    public void onRestart() {
        try {
            // Playback resumes only when a countdown was interrupted and the close button is still
            // hidden.
            if(remainingMillis != 0 && current.getCloseButton().getVisibility() != View.VISIBLE) {
                current.resumeVideo();
            }

            //if click website and close button is invisible
            if(current.clicked && current.getCloseButton().getVisibility() != View.VISIBLE) {
                // After the user returns from a click-through, the close countdown restarts from
                // the remaining time.
                runOnUiThread(new RewardedCountdownTask(this, remainingMillis));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Exceptions above are only printed, so the restart always reaches the superclass call.
        super.onRestart();
    }

    public void grantReward() {
        // The flag is set on the calling thread before posting, so it holds even if the UI work
        // below fails.
        if (current != null)
            current.rewardGranted = true;
        // Bridge calls from the page arrive on a WebView background thread, so the tracker,
        // listener and view work is posted to the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    TrackReporter tracker = current.getTracker();
                    Ad adDisplayed = current.getAdDisplayed();
                    if (adDisplayed != null) {
                        VideoTracers videoTracers = adDisplayed.videotracers;
                        if (videoTracers != null) {
                            ArrayList<String> rewardTracers = videoTracers.rewardtracer;
                            // Reward trackers are sent only when the ad carries a non-empty reward
                            // tracer list. The callback still runs without them.
                            if (rewardTracers != null && !rewardTracers.isEmpty()) {
                                tracker.sendTrackers(adDisplayed.videotracers.rewardtracer);
                            }
                        }
                    }
                    // An exception at any step here skips the steps after it and is only logged.
                    current.getRewardedvideoAdListener().onReward(current);
                    current.getCloseButton().setVisibility(View.VISIBLE);
                    current.getTimer_image().setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("AdCaffe", "Failed to get Reward. Ad error");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored, so the only way out is the close button.
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewardedvideo);
        try {
            current.setActivity(this);
            FrameLayout frameLayout = findViewById(com.draralio.sdk.R.id.container);
            // Markup ads with admtype 1 start with the close button hidden. showClose, grantReward
            // or the stall check reveal it later.
            if (current.getAdDisplayed().isadm == 1 && current.getAdDisplayed().admtype == 1) {
                current.getCloseButton().setVisibility(View.GONE);
            }
            if (current != null) {
                // Notifies the listener of the dismiss, reports the video break once, then
                // finishes. A failing listener does not stop the report or the finish.
                current.getCloseButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (current != null && current.getRewardedvideoAdListener() != null)
                                current.getRewardedvideoAdListener().onDismiss(current);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!dismissed) {
                            dismissed = true;
                            if(current != null)
                               current.getTracker().reportVideoBreak(current.getAdDisplayed());
                        }
                        finish();
                    }
                });

                //we need to remove child at first or will throw exception
                ViewGroup parentView = (ViewGroup) current.getParent();
                if (parentView != null) {
                    //remove the rewardedvideoview from view container
                    parentView.removeView(current);
                }
                frameLayout.addView(current);
                // The placement id passed here becomes the id sent with the impression.
                current.showPreloadedAd(current.getmPlacementID());
            } else {
                finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.i("AdCaffe", "Failed when create RewardedVideoActivity");
            // Any failure during setup closes the activity instead of leaving an empty screen.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (closeCountDown != null) {
                closeCountDown.cancel();
                countDownRunning = false;
            }
            if (current != null) {
                // release clears the ad and listeners. Dropping the static reference afterwards
                // lets the next showAd install a fresh view.
                current.release();
            }
            Log.i("AdCaffe", "RewardedVideoActivity Destroy");
            current.setActivity(null);
            current = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i("AdCaffe","Resume");
    }

    @Override
    public void onStart() {
        // The stall check is re-armed 10000 ms after each start. onStop removes it, so it runs
        // only if the activity stays started that long.
        handler.postDelayed(closeRevealTask,10000);
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            if (current != null) {
                current.pasueVideo();
            }
            if (handler != null) {
                handler.removeCallbacks(closeRevealTask);
            }
            try {
                // Recorded for closeRevealTask. Its own try keeps a parse failure from skipping
                // the countdown cancel below.
                lastCountdown = Integer.parseInt(current.getTimer_image().getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Adcaffe", "RewardVidewActivity currentCountDownTimerCursor error");
            }
            if (closeCountDown != null) {
                closeCountDown.cancel();
                countDownRunning = false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onStop();
        Log.i("AdCaffe", "RewardedVideoActivity Stop");
    }
}
