package com.flurry.android;

import java.util.Map;

/** Stand-in for the Flurry analytics SDK: events are not sent anywhere. */
public class FlurryAgent {
    public static void logEvent(String eventId) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }

    public static void onError(String errorId, String message, Throwable exception) {
    }

    public static void onError(String errorId, String message, String errorClass) {
    }
}
