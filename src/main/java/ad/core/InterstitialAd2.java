/*
 * Base class for full-screen ads. Subclasses implement showAd, and the shared handlers relay
 * click, close, show and show-failure events to an optional AdListener while posting analytics.
 * Click and impression reporting runs only for vendors whose lower-cased name ends in
 * "interstitial" or "banner", but the listener is notified for every vendor. ShowAdTask stamps the
 * showTimestamp and extraInfo that the click logging here reads later.
 */
package ad.core;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.util.AdHelper;
import ad.tracking.event.AppIdentity;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.EtlParamsUtils;
import ad.tracking.event.Logger;
import app.session2.SessionState;
import app.error.LegacyMarker;
import u0.a.i.analytics.Analytics;

import java.util.HashMap;
import java.util.Locale;

import net.vallara.AcbAdsProvider;
import net.vallara.autopilot.AutopilotEvent;

public abstract class InterstitialAd2 extends BaseAd{

    @Override
    public void doRelease() {
        super.doRelease();
        // Clearing the listener after the base release means any later event finds it null and
        // skips notification.
        listener = null;
    }

    public interface AdListener {
        void onShown();

        void onAdClosed();

        void onAdClicked();

        void onShowFailed(ErrorInfo error);
    }

    public AdListener listener;

    public InterstitialAd2(VendorConfig config) {
        super(config);
    }

    public void handleClick() {
        // The listener is told before any logging, and whether or not the vendor name passes the
        // filter below.
        if (listener != null) {
            listener.onAdClicked();
        }
        String vendorName = getVendor().name.toLowerCase(Locale.ENGLISH);
        // For example, a vendor named "FooInterstitial" lower-cases to a match and is logged,
        // while "FooNative" is not logged.
        if (!TextUtils.isEmpty(vendorName) && (vendorName.endsWith("interstitial") || vendorName.endsWith("banner"))) {
            Logger.logDebug("AutopilotAdClick - " + vendorName);
            HashMap<String, Object> param = new HashMap<>();
            param.put(getVendorConfig().placement, "");
            // The same event name is logged twice: once keyed by placement, and once with no
            // parameters.
            Analytics.logEventToAppsFlyer("lib_3", param);
            Analytics.logEventToAppsFlyer("lib_3", null);

            HashMap<String, String> params = AdHelper.getPlacementParams(getVendorConfig());
            params.put("ad_chance", extraInfo);
            // The click time is stamped before logAdClick and postAdClickUpdate. postAdClickUpdate
            // receives it, and logAdClick is passed the showTimestamp set when the ad was shown.
            clickTimestamp = System.currentTimeMillis();
            EtlParamsUtils.logAdClick(waterfallId, extraInfo, strategyKey, showTimestamp, getVendorConfig(), strategyId);

            AcbAdsProvider.countClick();
            SessionState.postAdClickUpdate(params, getAdMetaInfo(), clickTimestamp);
            // The legacy click marker runs asynchronously under the "Autopilot" tag, and
            // getVendor() is read only when that task runs.
            AppIdentity.runAsync(new Runnable() {
                @Override
                public void run() {
                    LegacyMarker.onAdClick(AutopilotEvent.AdType.InterstitialAds, getVendor().name);
                }
            }, "Autopilot");
        }
    }

    public void handleClose() {
        if (listener != null) {
            listener.onAdClosed();
        }
        // The close event is posted even when no listener is set.
        AdHelper.postEmptyLoop("ad_close", AdHelper.getPlacementParams(getVendorConfig()), 1);
    }

    public void onShowFailed(ErrorInfo info) {
        if (listener != null) {
            listener.onShowFailed(info);
        }
        AdHelper.postEmptyLoop("ad_show_failed", AdHelper.getPlacementParams(getVendorConfig()), 1);
    }

    public void reportShow() {
        // Logging exceptions are caught and printed so that notifyShown below still runs.
        try {
            String vendorName = getVendor().name.toLowerCase(Locale.ENGLISH);
            if (!TextUtils.isEmpty(vendorName) && (vendorName.endsWith("interstitial") || vendorName.endsWith("banner"))) {

                HashMap<String, Object> param = new HashMap<>();
                param.put(getVendorConfig().placement, "");
                HashMap<String, String> placement = AdHelper.getPlacementParams(getVendorConfig());
                placement.put("ad_chance", extraInfo);
                EtlParamsUtils.logAdImpressionCallback(waterfallId, strategyKey, extraInfo, getVendorConfig(), strategyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyShown();
    }

    @Override
    public boolean equalsAd(Object ad) {
        // Ads are equal only if they are the same instance.
        return this == ad;
    }

    public void notifyShown() {
        if (listener != null) {
            listener.onShown();
        }
    }

    public abstract void showAd(Activity activity);
}
