/*
 * Returns the Google advertising ID and caches it in a volatile static field after the first
 * successful lookup. A lookup asks Play services and falls back to the value saved in preferences
 * under "google_aid". A new value that differs from the saved one is written back.
 */
package app.log.config2;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GoogleAdIdHelper {
    public static volatile String advertisingId = null;

    public static String getGoogleAdId(Context context, LogStorage config) {
        if (TextUtils.isEmpty(advertisingId)) {
            String result = null;
            // The second check under the lock keeps concurrent callers from each running the slow
            // lookup.
            synchronized (GoogleAdIdHelper.class) {
                if (!TextUtils.isEmpty(advertisingId)) {
                    return advertisingId;
                }
                try {
                    AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (adIdInfo != null) {
                        result = adIdInfo.getId();
                    }
                } catch (Throwable t) {
                    // A missing Play services library is expected, so only other failures print a
                    // stack trace.
                    if (!(t instanceof ClassNotFoundException) && !(t instanceof NoClassDefFoundError)) {
                        t.printStackTrace();
                    }
                }
                // An empty lookup falls back to the saved ID; an empty result stays uncached and
                // the next call tries again.
                if (TextUtils.isEmpty(result)) {
                    result = config.preferences.getString("google_aid", null);
                } else if (!TextUtils.equals(config.preferences.getString("google_aid", null), result) &&
                        !TextUtils.isEmpty(result) && context != null) {
                    // Writes only when the value changed, which avoids needless preference
                    // commits.
                    config.preferences.edit().putString("google_aid", result).apply();
                }
                advertisingId = result;
            }
        }
        return advertisingId;
    }
}
