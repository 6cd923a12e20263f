/*
 * Holds the context and the rewarded-video view for one rewarded ad, with the listener read from
 * the view once in the constructor; the public ad field is not set in this class.
 */
package adcaffe.rewarded;

import android.content.Context;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.rewardedvideo.RewardedVideoView;
import com.google.gson.Gson;

public class RewardedVideoController {
    public RewardedVideoView.RewardedvideoAdListener listener;
    public Context context;
    public RewardedVideoView view;
    public Ad ad;

    public RewardedVideoController(Context context, RewardedVideoView rewardedvideoView) {

        this.context = context;
        this.view = rewardedvideoView;
        this.listener = view.getRewardedvideoAdListener();
        this.context.getApplicationContext().getApplicationContext();
        new Gson();
    }


}
