package app.ads.util;

import android.annotation.SuppressLint;
import android.os.Bundle;

/**
 * Logger for analytic events.
 */
public class AnalyticsLogger {

    /**
     * Puts the event parameter into a bundle; nothing is sent.
     *
     * @param eventName   Name of the event
     * @param key         Parameter key
     * @param vendorOrVal Parameter value
     */
    @SuppressLint("MissingPermission")
    public static void logEvent(String eventName, String key, String vendorOrVal) {
        Bundle bundle = new Bundle();
        bundle.putString(key, vendorOrVal);
    }


    /**
     * logEvent does not check eventName against this list.
     */
    public static final String[] EVENT_NAMES = new String[]{"ad_activeview", "ad_click",
            "ad_exposure", "ad_impression", "ad_query",
            "adunit_exposure", "app_clear_data", "app_uninstall",
            "app_update", "error", "first_open",
            "first_visit", "in_app_purchase", "notification_dismiss",
            "notification_foreground", "notification_open", "notification_receive",
            "os_update", "screen_view", "session_start",
            "user_engagement"};

}
