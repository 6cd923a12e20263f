/*
 * Reads the app's version code and name from the PackageManager through the application context
 * and caches them in static fields, so only the first successful lookup queries the system. It
 * also asks the session content provider whether this is the first session since install, and
 * turns a dotted version name into a number.
 */
package app.device.id;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormerio.app.framework.HSApplication;

import app.channel.util.ChannelUtils;
import app.storage.ProviderCaller;

/**
 * Utility Class to retrieve application version information.
 */
public class AppVersionInfo {

    /**
     * A value of -1 means the code has not been read yet; getVersionCode treats any value of zero
     * or more as cached.
     */
    public static int versionCode = -1;
    public static String versionName;
    /** Version code of the launch before this one (ad framework launch info). */
    public static int lastVersionCode;

    /**
     * Retrieves the version code from the manifest.
     *
     * @return the app version code, or -1 if not found
     */
    public static int getVersionCode() {
        if (versionCode >= 0) {
            return versionCode;
        }
        Context context = HSApplication.appContext;
        // Without an application context nothing is cached, so a later call tries again.
        if (context == null) {
            return -1;
        }

        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(HSApplication.appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure versionCode keeps -1, which is what the caller then gets.
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Retrieves the version name from the manifest.
     *
     * @return the version name, or null if not found
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        Context context = HSApplication.appContext;
        if (context == null) {
            return null;
        }

        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(HSApplication.appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = info.versionName;
            if (versionName != null && versionName.length() > 0) {
            } else {
                // An empty name stays in the field but is not returned. The cache check needs a
                // non-empty value, so the next call queries again.
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isFirstSession() {
        final Bundle result = ProviderCaller.callProviderWithAppContext(ChannelUtils.getSessionUri(HSApplication.appContext), "METHOD_IS_FIRST_SESSION_SINCE_INSTALLATION", null, null);
        // A missing provider reply counts as not the first session.
        return result == null ? false : result.getBoolean("EXTRA_IS_FIRST_SESSION");
    }

    /**
     * Each of the first three parts is cut to at most three characters, and any later parts are
     * ignored. For example "1.2.3" gives 1*1,000,000,000 + 2*1,000,000 + 3*1,000 = 1002003000,
     * while "1.2" gives 0. A non-numeric part makes Integer.valueOf throw NumberFormatException.
     */
    public static int parseVersionCode(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return 0;
        }

        String[] versions = versionName.split("[.]");
        if (versions.length < 3) {
            return 0;
        }

        for (int i = 0; i < 3; i++) {
            if (versions[i].length() > 3) {
                versions[i] = versions[i].substring(0, 3);
            }
        }

        return ((Integer.valueOf(versions[0]) * 1000 * 1000 * 1000) + (Integer.valueOf(versions[1]) * 1000 * 1000) + (Integer.valueOf(versions[2]) * 1000));
    }
}
