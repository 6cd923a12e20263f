package app.error;

import net.vallara.autopilot.AutopilotEvent;

import app.ads.util.AnalyticsLogger;

/**
 * Deprecated; only the ad click report for autopilot is left here.
 */
@Deprecated
public class LegacyMarker {

    /** Reports a click on an ad of the given kind: an "ad_click" event keyed by the kind, valued by the vendor. */
    public static void onAdClick(AutopilotEvent.AdType adType, String vendor) {
        AnalyticsLogger.logEvent("ad_click", adType.name(), vendor);
    }
}
