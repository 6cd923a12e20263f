/* Stand-in for the ad SDK (AdCaffe utilities): not the real SDK; only the members this project calls. */
package lib.support.web.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public final class NetworkUtils {
    private static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    private NetworkUtils() {
    }

    /** Package of a browser that offers custom tabs, or null when none is installed. */
    public static String getCustomTabsPackageName(Context context) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        List<ResolveInfo> browsers = context.getPackageManager().queryIntentActivities(view, 0);
        for (ResolveInfo info : browsers) {
            Intent service = new Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(info.activityInfo.packageName);
            if (context.getPackageManager().resolveService(service, 0) != null) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }
}
