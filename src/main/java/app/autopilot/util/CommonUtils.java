/*
 * Static helpers for calendar days in the device's default time zone, locale tags, debug and
 * network checks, and map wrapping. daysBetween builds on startOfDay. getLocaleTag uses
 * TRADITIONAL_CHINESE_REGIONS to pick a Chinese script. isDebuggable keeps its answer in the
 * shared debuggableCache field.
 */
package app.autopilot.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CommonUtils {

    /**
     * Stays null until isDebuggable runs with a non-null context. After that, every call returns
     * the stored value whatever context it is given.
     */
    public static Boolean debuggableCache = null;

    /**
     * Returns a new Calendar at 00:00:00.000 of the timestamp's day in the default zone. clear()
     * zeroes every field before the date is set, so no time of day is left over.
     */
    @SuppressWarnings("WeakerAccess")
    public static Calendar startOfDay(long timestamp) {
        Calendar targetTime = Calendar.getInstance();
        targetTime.setTimeInMillis(timestamp);
        Calendar dayStart = Calendar.getInstance();
        dayStart.clear();
        dayStart.set(targetTime.get(Calendar.YEAR), targetTime.get(Calendar.MONTH), targetTime.get(Calendar.DAY_OF_MONTH));
        return dayStart;
    }

    public static long daysBetween(long startTimeMillis, long endTimeMillis) {
        Calendar calendar1 = startOfDay(startTimeMillis);
        Calendar calendar2 = startOfDay(endTimeMillis);
        // Both ends are first cut to midnight, so 23:59 to 00:01 the next day counts as 1. The span
        // is rounded to whole days, so 23- and 25-hour daylight-saving days still count as one day.
        long daysBetween = Math.round((calendar2.getTimeInMillis() - calendar1.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
        return daysBetween;
    }

    /**
     * Upper-case region codes, matched against the upper-cased country of a Chinese locale.
     */
    public static final List<String> TRADITIONAL_CHINESE_REGIONS;

    static {
        List<String> list = Arrays.asList("HK", "MO", "TW");
        TRADITIONAL_CHINESE_REGIONS = Collections.unmodifiableList(list);
    }

    /**
     * Maps the legacy codes iw, ji and in to he, yi and id. Other languages give their lower-case
     * code alone, so en_US gives "en". Chinese uses the script when one is set. Otherwise zh_TW
     * gives "zh-Hant", and zh_CN or plain zh gives "zh-Hans".
     */
    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return "";
        }
        String localeStr = locale.getLanguage().toLowerCase();
        switch (localeStr) {
            case "iw":
                localeStr = "he";
                break;
            case "ji":
                localeStr = "yi";
                break;
            case "in":
                localeStr = "id";
                break;
            case "zh":
                // locale tag like zh-Hans
                String scriptStr = locale.getScript();
                if (!TextUtils.isEmpty(scriptStr)) {
                    return "zh-" + scriptStr;
                }
                String countryStr = locale.getCountry().toUpperCase();
                return TRADITIONAL_CHINESE_REGIONS.contains(countryStr) ? "zh-Hant" : "zh-Hans";
        }
        return localeStr;
    }

    public static boolean isDebuggable(Context context) {
        if (debuggableCache != null) {
            return debuggableCache;
        }
        // A null context gives false without filling the cache, so a later call with a context can
        // still do the lookup.
        if (context == null) {
            return false;
        }
        debuggableCache = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        return debuggableCache;
    }

    /**
     * Any exception thrown while getting the service or network info is printed and reported as
     * not connected, and so is a null context.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Compares year and day-of-year in the default zone, so 23:59 and 00:01 of the next day are
     * different days.
     */
    public static boolean isSameDay(long timestamp1, long timestamp2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(timestamp1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(timestamp2);
        return cal2.get(Calendar.YEAR) == cal1.get(Calendar.YEAR)
            && cal2.get(Calendar.DAY_OF_YEAR) == cal1.get(Calendar.DAY_OF_YEAR);
    }

    /** A read-only view of the map, or an empty map for null. */
    public static <K, V> Map<K, V> unmodifiableOrEmpty(Map<K, V> map) {
        return map == null ? Collections.<K, V>emptyMap() : Collections.unmodifiableMap(map);
    }
}
