package net.vallara.common.framework;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The framework's providers for <pkg>.framework_analytics (METHOD_LOG_EVENT, sent on to Flurry),
 * <pkg>.framework_appsFlyerEvent (METHOD_LOG_APPFLYER_EVENT, sent on to AppsFlyer) and
 * <pkg>.framework_session (session count, first start time, usage time, kept in preferences; a session
 * starts with the first started activity and ends when the last one stops).
 */
public class FrameworkProvider extends ContentProvider {
    private static final String PREFS = "framework_session";
    private int startedActivities;
    private long sessionStartRealtime;

    @Override
    public boolean onCreate() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        switch (method) {
            case "METHOD_LOG_EVENT": {
                Map<String, String> values = (Map<String, String>) extras.getSerializable("EXTRA_EVENT_VALUE");
                FlurryAgent.logEvent(extras.getString("EXTRA_EVENT_ID"), values == null ? new HashMap<>() : values);
                break;
            }
            case "METHOD_LOG_APPFLYER_EVENT": {
                Map<String, Object> values = (Map<String, Object>) extras.getSerializable("EXTRA_EVENT_VALUE");
                AppsFlyerLib.getInstance().trackEvent(getContext(), extras.getString("EXTRA_EVENT_ID"), values);
                break;
            }
            case "METHOD_ON_ACTIVITY_START":
                if (startedActivities++ == 0) {
                    sessionStartRealtime = SystemClock.elapsedRealtime();
                    SharedPreferences.Editor editor = prefs.edit().putInt("session_id", prefs.getInt("session_id", 0) + 1);
                    if (!prefs.contains("first_session_start_time")) {
                        editor.putLong("first_session_start_time", System.currentTimeMillis());
                    }
                    editor.apply();
                }
                break;
            case "METHOD_ON_ACTIVITY_STOP":
                if (startedActivities > 0 && --startedActivities == 0) {
                    prefs.edit().putFloat("total_usage_seconds", totalUsageSeconds(prefs)).apply();
                    sessionStartRealtime = 0;
                }
                break;
            case "METHOD_GET_CURRENT_SESSION_ID":
                result.putInt("EXTRA_SESSION_ID", prefs.getInt("session_id", 0));
                break;
            case "METHOD_GET_FIRST_SESSION_START_TIME":
                result.putLong("EXTRA_TIME", prefs.getLong("first_session_start_time", 0));
                break;
            case "METHOD_GET_TOTAL_USAGE_SECONDS":
                result.putFloat("EXTRA_TOTAL_USAGE_SECONDS", totalUsageSeconds(prefs));
                break;
            case "METHOD_IS_FIRST_SESSION_SINCE_INSTALLATION":
                result.putBoolean("EXTRA_IS_FIRST_SESSION", prefs.getInt("session_id", 0) <= 1);
                break;
            case "METHOD_IS_SESSION_START":
                result.putBoolean("EXTRA_IS_SESSION_START", startedActivities > 0);
                break;
            default:
                return null;
        }
        return result;
    }

    private float totalUsageSeconds(SharedPreferences prefs) {
        float total = prefs.getFloat("total_usage_seconds", 0);
        if (sessionStartRealtime != 0) {
            total += (SystemClock.elapsedRealtime() - sessionStartRealtime) / 1000f;
        }
        return total;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
