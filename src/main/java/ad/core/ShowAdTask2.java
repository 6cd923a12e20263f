/*
 * Runs as a posted task; any exception from muting, logging or showAd is logged and turned into
 * handleShowFailed, which tells the listener through onError.
 */
package ad.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import ad.tracking.event.EtlParamsUtils;
import ad.tracking.event.GlobalState;
import app.ads.util.AdHelper;
import app.common.CommonUtils;
import net.vallara.AcbAdsProvider;

/**
 * Shows a rewarded ad. It applies mute, records the ad chance and show time, logs the impression,
 * and then calls showAd.
 */
public class ShowAdTask2 implements Runnable {
    public final Activity activity;
    public final RewardedAd ad;
    public final String adChance;
    public final boolean muted;

    public ShowAdTask2(RewardedAd ad, boolean muted, String adChance, Activity activity) {
        this.ad = ad;
        this.muted = muted;
        this.adChance = adChance;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.ad.setMuted(this.muted);
            HashMap<String, String> params = AdHelper.getPlacementParams(this.ad.getVendorConfig());
            // extraInfo is set before the impression log, so later click and reward events carry
            // the same ad chance.
            this.ad.extraInfo = this.adChance;
            this.ad.showTimestamp = System.currentTimeMillis();
            params.put("ad_chance", this.adChance);
            EtlParamsUtils.logAdImpression(this.ad.waterfallId, this.ad.strategyKey, this.adChance, this.ad.getVendorConfig(), this.ad.strategyId);
            this.ad.showTimestamp = System.currentTimeMillis();
            // The strategy key is replaced by the current activity name only after the impression
            // is logged. The impression therefore carries the old key, and later click and reward
            // events carry the new one.
            this.ad.strategyKey = GlobalState.currentActivityName;
            AcbAdsProvider.countShow();
            if (!TextUtils.equals(this.adChance, null)) {
                AdHelper.showChanceWarning("对激励视频广告，请确保显示之前调用了 logAdCanShow(ad, \"AdChanceName\")！" + "Ad chance ==> " + this.adChance);
            }
            this.ad.showAd(this.activity);
        } catch (Exception e) {
            Log.e("ShowAdTask2", "Failed to show rewarded ad", e);
            this.ad.handleShowFailed(CommonUtils.createErrorInfo(9));
        }
    }
}
