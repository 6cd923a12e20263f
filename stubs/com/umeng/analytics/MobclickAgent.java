package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Stand-in for the Umeng analytics SDK: events and page times are not sent anywhere. */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
