/*
 * Reads the host app's own version data and compares dotted version strings. getVersionCode and
 * getVersionName both go through getPackageInfo and turn a missing context or failed lookup into
 * -1 or an empty string. getMetaVersion reads a version string from the manifest meta-data
 * instead. compareVersionsUpTo works apart from the lookups.
 */
package app.autopilot.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppVersionUtils {

    /**
     * Returns -1, 0 or 1 from a numeric comparison of the first upTo dot-separated segments. A
     * null or empty string is older than any non-empty one, and two empty strings are equal.
     */
    public static int compareVersionsUpTo(String version1, String version2, int upTo) {
        if (TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)) {
            return 0;
        }
        if (TextUtils.isEmpty(version1)) {
            return -1;
        }
        if (TextUtils.isEmpty(version2)) {
            return 1;
        }
        String[] version1Split = version1.split("\\.");
        String[] version2Split = version2.split("\\.");
        for (int i = 0; i < upTo; i++) {
            if (i < version1Split.length && i < version2Split.length) {
                if (Integer.parseInt(version1Split[i]) < Integer.parseInt(version2Split[i])) {
                    return -1;
                }
                if (Integer.parseInt(version1Split[i]) > Integer.parseInt(version2Split[i])) {
                    return 1;
                }
            } else if (i < version1Split.length) {
                if (Integer.parseInt(version1Split[i]) != 0) {
                    return 1;
                }
            } else if (i < version2Split.length) {
                if (Integer.parseInt(version2Split[i]) != 0) {
                    return -1;
                }
            }
        }
        return 0;
    }

    public static int getVersionCode(Context context) {
        if (context == null) {
            return -1;
        }
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            return -1;
        }
        return packageInfo.versionCode;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            return "";
        }
        String versionName = packageInfo.versionName;
        return versionName != null ? versionName : "";
    }

    /**
     * A missing key gives null. A null context or a missing meta-data bundle raises a
     * RuntimeException, which is caught and gives an empty string.
     */
    public static String getMetaVersion(Context context) {
        try {
            String versionMeta;
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            versionMeta = ai.metaData.getString("cn.vallara.autopilot.version");
            return versionMeta;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The context must not be null, because it is used before the try block. Flags of 0 ask for
     * basic info on the app's own package, and any lookup failure gives null.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
        return packageInfo;
    }
}
