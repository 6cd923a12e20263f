/*
 * Forwards analytics events off the calling thread: every logging path ends in a post to one
 * static handler on a background HandlerThread started when the class loads, so posted events run
 * in order. logEvent packs an event id and a Serializable map into a Bundle and passes it to a
 * content provider call; logEventWithPairs builds that map from alternating arguments first.
 * logEventToAppsFlyer filters names against a remote config list on the caller's thread, copies
 * the parameters, and sends one logAppsFlyerEvent call per entry on the handler thread.
 */
package u0.a.i.analytics;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.tormerio.app.framework.HSApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.json.JSONObject;

import app.config.remote.RemoteConfigs;
import app.storage.DebugFlags;
import app.storage.ProviderCaller;
import app.common.CommonUtils;

public class Analytics {

    /**
     * Shared by every logging method and returned by getHandler; the static block creates it, so
     * it exists before any method can run.
     */
    public static Handler handler;

    static {
        HandlerThread thread = new HandlerThread("framework.Analytics");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Log a Key Value event with value map
     * @param eventId Key of this event
     * @param eventValue The parameters/values of this event
     */
    public static void logEvent(final String eventId, final Map<String, String> eventValue) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_EVENT_ID", eventId);
                // A map that is not Serializable is never sent; in debuggable builds the
                // always-false assertion throws on the handler thread.
                if (eventValue instanceof Serializable) {
                    bundle.putSerializable("EXTRA_EVENT_VALUE", (Serializable) eventValue);
                    ProviderCaller.callProviderWithAppContext(CommonUtils.getAnalyticsUri(HSApplication.appContext),
                            "METHOD_LOG_EVENT", null, bundle);
                } else {
                    if (DebugFlags.isDebuggable()) {
                        Assert.assertTrue("Arg 2 eventValue map must be instanceof Serializable. (Event: "
                                + eventId + ")", false);
                    }
                }
            }
        });
    }

    /**
     * Log a Key Value event with values by pairs
     * @param eventId Key of this event
     * @param pairs keys & values by pairs
     */
    public static void logEventWithPairs(final String eventId, final String...pairs) {
        Map<String, String> eventValue = new HashMap<>();
        if (pairs != null && pairs.length > 0) {
            int count = pairs.length;
            // An odd count drops the last key: pairs ("a","1","b") give count 2 and the map {a=1}.
            // A repeated key keeps its last value, and null or empty pairs still log the event
            // with an empty map.
            if (count % 2 != 0) {
                --count;
            }
            for (int i = 0; i < count; i +=2 ) {
                eventValue.put(pairs[i], pairs[i + 1]);
            }
        }
        logEvent(eventId, eventValue);
    }

    public static void logEventToAppsFlyer(final String eventName, Map<String, Object> eventValue) {
        // Only events among the first 8 entries of the configured list are sent, unless they carry the library prefix.
        if (!eventName.startsWith("lib_")) {
            List<?> flyer2Events = RemoteConfigs.getList("libCommons", "Analytics", "FlyerEvents");
            if (flyer2Events.isEmpty()) {
                if (DebugFlags.isDebuggable()) {
                    Assert.assertTrue("Please add config 'libCommons.Analytics.FlyerEvents' before call logEventToAppsFlyer('"+eventName+"').", false);
                }
                return;
            }
            int i = 0;
            for (; i != flyer2Events.size() ; ++i) {
                if (TextUtils.equals(eventName, (String) flyer2Events.get(i))) {
                    break;
                }
            }
            // When nothing matches, the loop leaves i equal to the list size, so unlisted names
            // return here without sending.
            if (i >= flyer2Events.size()) {
                DebugFlags.isDebuggable();
                return;
            }

            if (i >= 8) {
                DebugFlags.isDebuggable();
                return;
            }

        }

        // Copied on the caller's thread so later changes to the caller's map cannot reach the
        // posted task; a null map becomes empty.
        final Map<String, Object> eventValueCopy = new HashMap<>();
        if (eventValue != null) {
            eventValueCopy.putAll(eventValue);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(eventName)) {
                    if (eventValueCopy != null && !eventValueCopy.isEmpty()) {
                        for (Map.Entry<String, Object> valueItem : eventValueCopy.entrySet()) {
                            // Each entry becomes its own event named eventName_key_value, leaving
                            // out empty keys and null or empty values: "buy" with {item=gold}
                            // gives "buy_item_gold". Each call still gets the whole copied map.
                            String logEventName = eventName;
                            if (!TextUtils.isEmpty(valueItem.getKey())) {
                                logEventName += "_" + valueItem.getKey();
                            }
                            String valueStr = null;
                            if (valueItem.getValue() != null && !TextUtils.isEmpty(valueItem.getValue().toString())) {
                                valueStr = valueItem.getValue().toString();
                            }
                            if (valueStr != null) {
                                logEventName += "_" + valueStr;
                            }
                            new StringBuilder(logEventName).append(": ").append(new JSONObject(eventValueCopy)).toString();

                            CommonUtils.logAppsFlyerEvent(logEventName, eventValueCopy);
                        }
                    } else {
                        // With no parameters, one event goes out under the bare name.
                        CommonUtils.logAppsFlyerEvent(eventName, null);
                    }
                }
            }
        });
    }
}
