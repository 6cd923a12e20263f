/*
 * Base for rewarded video ads that turns vendor events into listener callbacks and tracking.
 * Subclasses implement showAd, and the handle methods notify the listener when one is set and post
 * or log the matching event using the waterfall, strategy, ad chance and timestamps stored on the
 * ad.
 */
package ad.core;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import app.session2.SessionState;
import ad.tracking.event.AdRewardTask;
import ad.tracking.event.AppIdentity;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.EtlParamsUtils;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.util.AdHelper;
import app.error.LegacyMarker;
import net.vallara.AcbAdsProvider;
import net.vallara.autopilot.AutopilotEvent;

public abstract class RewardedAd extends BaseAd {
    public RewardedAdListener listener;

    public interface RewardedAdListener {
        void onAdClicked();

        void onAdClosed();

        void onError(ErrorInfo errorInfo);

        void onReward(int coins);

        void onVideoComplete();
    }

    public abstract void showAd(Activity activity);

    @Override
    public void doRelease() {
        super.doRelease();
        // After release the listener is cleared, so later handler calls still log events but no
        // longer call back.
        this.listener = null;
    }

    public RewardedAd(VendorConfig vendorConfig) {
        super(vendorConfig);
    }

    @Override
    public boolean equalsAd(Object obj) {
        // Two rewarded ads are equal only when they are the same instance.
        return this == obj;
    }

    public void handleClick() {
        String vendorName = getVendor().name.toLowerCase(Locale.ENGLISH);
        if (!TextUtils.isEmpty(vendorName) && vendorName.contains("reward")) {
            Logger.logDebug("AutopilotAdClick - " + vendorName);
        }
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
        AppIdentity.runAsync(new Runnable() {
            @Override
            public void run() {
                LegacyMarker.onAdClick(AutopilotEvent.AdType.RewardedVideoAds, RewardedAd.this.getVendor().name);
            }
        }, "Autopilot");
        HashMap<String, String> placementParams = AdHelper.getPlacementParams(getVendorConfig());
        placementParams.put("ad_chance", this.extraInfo);
        // The click time is stored before the session update, which receives it.
        this.clickTimestamp = System.currentTimeMillis();
        AdHelper.postEmptyLoop("ad_click", placementParams, 1);
        EtlParamsUtils.logAdClick(this.waterfallId, this.extraInfo, this.strategyKey, this.showTimestamp, getVendorConfig(), this.strategyId);
        AcbAdsProvider.countClick();
        SessionState.postAdClickUpdate(placementParams, getAdMetaInfo(), this.clickTimestamp);
    }

    public void handleClose() {
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
        AdHelper.postEmptyLoop("ad_close", AdHelper.getPlacementParams(getVendorConfig()), 1);
    }

    public void handleComplete() {
        try {
            // Logging failures are caught, so onVideoComplete still reaches the listener.
            AdHelper.getPlacementParams(getVendorConfig()).put("ad_chance", this.extraInfo);
            EtlParamsUtils.logAdImpressionCallback(this.waterfallId, this.strategyKey, this.extraInfo, getVendorConfig(), this.strategyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.listener != null) {
            this.listener.onVideoComplete();
        }
    }

    public void handleShowFailed(ErrorInfo errorInfo) {
        if (this.listener != null) {
            this.listener.onError(errorInfo);
        }
        AdHelper.postEmptyLoop("ad_show_failed", AdHelper.getPlacementParams(getVendorConfig()), 1);
    }

    public void handleReward() {
        if (this.listener != null) {
            int coins = getVendorConfig().rewardedMaxCoins;
            int minCoins = getVendorConfig().rewardedMinCoins;
            // Coins are drawn from minCoins inclusive to maxCoins exclusive: min 10 and max 20
            // give nextInt(10) plus 10, so 10 to 19. Equal bounds pay exactly that amount; nextInt
            // needs max above min.
            if (coins != minCoins) {
                coins = new Random().nextInt(coins - minCoins) + minCoins;
            }
            this.listener.onReward(coins);
        }
        // The reward event and the reward task are sent even when no listener is set.
        AdHelper.postEmptyLoop("ad_reward", AdHelper.getPlacementParams(getVendorConfig()), 1);
        // The values are read now, so the task posted to the work handler sees them as they were
        // at reward time.
        String waterfallId = this.waterfallId;
        String extraInfo = this.extraInfo;
        String strategyKey = this.strategyKey;
        long showTimestamp = this.showTimestamp;
        VendorConfig vendorConfig = getVendorConfig();
        int strategyId = this.strategyId;
        ThreadHelper.Holder.instance.workHandler.post(new AdRewardTask(vendorConfig, strategyId, showTimestamp, extraInfo, strategyKey, waterfallId));
    }
}
