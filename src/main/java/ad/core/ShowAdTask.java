/*
 * Captures the mute flag, ad-chance string and activity at construction and applies them when run.
 * The showTimestamp, extraInfo and strategyKey it writes onto the ad are what the ad's later click
 * handling reads. Impression logging is limited to vendor names ending in "interstitial" or
 * "banner", but showAd is called for every vendor.
 */
package ad.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads.util.AdHelper;
import app.common.CommonUtils;
import ad.tracking.event.EtlParamsUtils;
import ad.tracking.event.GlobalState;
import net.vallara.AcbAdsProvider;

import java.util.HashMap;
import java.util.Locale;

/**
 * Stamps and logs an interstitial impression, then shows it. An exception, including one from
 * showAd, is logged and reported to the ad's listener as a show failure.
 */
public class ShowAdTask implements Runnable {

    public final InterstitialAd2 ad;
    public final boolean muted;
    public final String adChance;
    public final Activity activity;

    public ShowAdTask(InterstitialAd2 ad, boolean muted, String adChance, Activity activity) {
        this.ad = ad;
        this.muted = muted;
        this.adChance = adChance;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Mute is applied before showing, for every vendor.
            ad.setMuted(muted);
            String vendorName = ad.getVendor().name.toLowerCase(Locale.ENGLISH);
            if (!TextUtils.isEmpty(vendorName) && (vendorName.endsWith("interstitial") || vendorName.endsWith("banner"))) {
                // showTimestamp is stamped both before and after logAdImpression, and the second
                // value is the one later click logging sees.
                ad.showTimestamp = System.currentTimeMillis();
                ad.extraInfo = adChance;

                HashMap<String, Object> param = new HashMap<>();
                param.put(ad.getVendorConfig().placement, "");
                HashMap<String, String> placement = AdHelper.getPlacementParams(ad.getVendorConfig());
                placement.put("ad_chance", adChance);
                // The impression is logged with the previous strategyKey; the key is replaced with
                // the current activity name only afterwards.
                EtlParamsUtils.logAdImpression(ad.waterfallId, ad.strategyKey, adChance, ad.getVendorConfig(), ad.strategyId);

                ad.showTimestamp = System.currentTimeMillis();
                ad.strategyKey = GlobalState.currentActivityName;
                AcbAdsProvider.countShow();
            }
            ad.showAd(activity);
        } catch (Exception e) {
            Log.e("ShowAdTask", "Failed to show interstitial ad", e);
            // Through onShowFailed the failure reaches the listener, and an ad_show_failed event
            // is posted.
            ad.onShowFailed(CommonUtils.createErrorInfo(9));
        }
    }

}
