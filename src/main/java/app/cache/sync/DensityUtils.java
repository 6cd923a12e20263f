package app.cache.sync;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Framework helpers: preference-file prefix and the installed app's version. */
public class DensityUtils {

    /** Preference files of the framework are named after the package. */
    public static String getPreferencePrefix(Context context) {
        return context.getPackageName();
    }

    /** -1 when the package cannot be read. */
    public static int getCurrentAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? -1 : info.versionCode;
    }

    /** "" when the package cannot be read. */
    public static String getCurrentAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
