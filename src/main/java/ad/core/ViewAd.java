/*
 * Base class for view-based ads. Subclasses build the view in createView, and handleClick logs
 * clicks for vendors whose lower-cased name ends in "express" or "banner". Each click is then
 * forwarded on the main thread to the view's express listener. listener is declared as the empty
 * ClickListener type, but the click path casts it to ExpressEventListener. doRelease clears the
 * listener, and the posted task checks for that.
 */
package ad.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.ads.util.AdHelper;
import ad.express.view.ExpressAdView;
import ad.express.view.ExpressEventListener;
import ad.tracking.event.AppIdentity;
import ad.tracking.event.EtlParamsUtils;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.session2.SessionState;
import app.error.LegacyMarker;
import u0.a.i.analytics.Analytics;

import java.util.HashMap;
import java.util.Locale;

import net.vallara.AcbAdsProvider;
import net.vallara.autopilot.AutopilotEvent;

public abstract class ViewAd extends BaseAd {

    /**
     * Marker type with no methods; it is used only as the declared type of listener.
     */
    public interface ClickListener {

    }

    public void reportImpression() {
        // Logging exceptions are printed and swallowed, so callers never see them.
        try {
            HashMap<String, String> placement = AdHelper.getPlacementParams(getVendorConfig());
            placement.put("ad_chance", extraInfo);
            EtlParamsUtils.logAdImpressionCallback(waterfallId, strategyKey, extraInfo, getVendorConfig(), strategyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleClick() {
        String vendorName = getVendor().name.toLowerCase(Locale.ENGLISH);
        // For example, "FooExpress" is logged, while "FooNative" skips logging but is still
        // forwarded to the listener below.
        if (!TextUtils.isEmpty(vendorName) && (vendorName.endsWith("express") || vendorName.endsWith("banner"))) {
            Logger.logDebug("AutopilotAdClick - " + vendorName);
            HashMap<String, String> params = AdHelper.getPlacementParams(getVendorConfig());
            params.put("ad_chance", extraInfo);
            clickTimestamp = System.currentTimeMillis();
            // Unlike the interstitial click path, this one also posts an ad_click event.
            AdHelper.postEmptyLoop("ad_click", params, 1);

            EtlParamsUtils.logAdClick(waterfallId, extraInfo, strategyKey, showTimestamp, getVendorConfig(), strategyId);

            AcbAdsProvider.countClick();
            SessionState.postAdClickUpdate(params, getAdMetaInfo(), clickTimestamp);
            AppIdentity.runAsync(new Runnable() {
                @Override
                public void run() {
                    LegacyMarker.onAdClick(AutopilotEvent.AdType.BannerAds, getVendor().name);
                }
            }, "Autopilot");
        }
        // The check is repeated inside the posted task because doRelease may null the listener
        // before that task runs on the main thread.
        if (listener != null)
            ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        ExpressEventListener expressEventListener = (ExpressEventListener) listener;
                        if (expressEventListener.view.expressListener != null) {
                            expressEventListener.view.expressListener.onAdClicked(expressEventListener.view);
                        }
                        ExpressAdView.AdContainer adContainer = expressEventListener.view.adContainer;
                        // forced is set on the container for every forwarded click, regardless of
                        // vendor name.
                        adContainer.forced = true;

                        String vendorName = adContainer.ad.getVendor().name.toLowerCase(Locale.ENGLISH);
                        // This second filter tests the container's ad rather than this instance.
                        if (!TextUtils.isEmpty(vendorName) && (vendorName.endsWith("express") || vendorName.endsWith("banner"))) {
                            HashMap<String, Object> param = new HashMap<>();
                            param.put(expressEventListener.view.adContainer.ad.getVendorConfig().placement, "");
                            // As in the interstitial path, the event is logged twice, once keyed
                            // by placement and once without parameters.
                            Analytics.logEventToAppsFlyer("lib_3", param);
                            Analytics.logEventToAppsFlyer("lib_3", null);
                        }
                    }
                }
            });
    }

    public ClickListener listener;

    public ViewAd(VendorConfig config) {
        super(config);
    }

    @Override
    public void doRelease() {
        super.doRelease();
        listener = null;
    }

    public abstract View createView(Context context);

    @Override
    public boolean equalsAd(Object ad) {
        // Equal only to the same instance.
        return this == ad;
    }
}
