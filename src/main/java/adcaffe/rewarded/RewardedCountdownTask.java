/*
 * Drives the rewarded-video close countdown on RewardedVideoActivity.current. The close button
 * stays hidden while a label counts down whole seconds. When it ends, the button returns, and if
 * the ad was clicked and no reward has been given yet, the task's activity grants it.
 * countDownRunning stops a second run from starting another timer while one is active, and the
 * timer is kept in activity.closeCountDown.
 */
package adcaffe.rewarded;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.ad.adcaffe.adview.rewardedvideo.RewardedVideoActivity;

/**
 * Runs or resumes the rewarded close countdown. activity.remainingMillis keeps the remaining millis so
 * a later run can continue where the last tick left off.
 */
public class RewardedCountdownTask implements Runnable{

    public final RewardedVideoActivity activity;
    public final long durationMillis;

    @Override
    public void run() {
        try{
            // The flag is cleared only in onFinish, so any run made during a countdown returns at
            // once.
            if(activity.countDownRunning)return;
            activity.countDownRunning = true;
            RewardedVideoActivity.current.getCloseButton().setVisibility(View.GONE);
            RewardedVideoActivity.current.getTimer_image().setVisibility(View.VISIBLE);

            // This text comes from durationMillis even when resuming; the first tick then replaces
            // it with the remaining seconds.
            RewardedVideoActivity.current.getTimer_image().setText(durationMillis / 1000 + "");
            Log.i("adcaffe", "on timer start " + durationMillis);
            // Zero means no earlier tick was recorded, so the full durationMillis is used.
            if(activity.remainingMillis == 0) {
            activity.closeCountDown = new CountDownTimer(durationMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The callbacks run after run() has returned, so each one has its own try; the
                    // outer try covers only setup.
                    try{
                    RewardedVideoActivity.current.getTimer_image().setText(millisUntilFinished / 1000 + "");
                    // Saved on every tick so a later run can resume. onFinish does not reset it,
                    // so after a finish the next run takes the resume branch.
                    activity.remainingMillis = millisUntilFinished;
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try{
                    Log.i("adcaffe", "on finish ");
                    RewardedVideoActivity.current.getTimer_image().setVisibility(View.GONE);
                    RewardedVideoActivity.current.getCloseButton().setVisibility(View.VISIBLE);
                    activity.countDownRunning = false;
                    // The clicked and rewardGranted flags are read from the static current
                    // activity, but the reward is granted through the activity this task holds.
                    if(RewardedVideoActivity.current.clicked && !RewardedVideoActivity.current.rewardGranted){
                        activity.grantReward();
                    }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            }
            else{
                // Resume from the remaining time left by the previous countdown.
                activity.closeCountDown = new CountDownTimer(activity.remainingMillis + 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        try {
                            RewardedVideoActivity.current.getTimer_image().setText(millisUntilFinished / 1000 + "");
                            activity.remainingMillis = millisUntilFinished;
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            Log.i("adcaffe", "on finish ");
                            RewardedVideoActivity.current.getTimer_image().setVisibility(View.GONE);
                            RewardedVideoActivity.current.getCloseButton().setVisibility(View.VISIBLE);
                            activity.countDownRunning = false;
                            if(RewardedVideoActivity.current.clicked && !RewardedVideoActivity.current.rewardGranted){
                                activity.grantReward();
                            }
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }

                    }
                };

            }
            activity.closeCountDown.start();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public RewardedCountdownTask(RewardedVideoActivity activity, long durationMillis) {
        this.activity = activity;
        this.durationMillis = durationMillis;
    }


}
