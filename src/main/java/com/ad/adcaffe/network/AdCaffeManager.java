package com.ad.adcaffe.network;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * The house-ad SDK's device and app facts (sent with its bid requests) and its app context:
 * publisher id, bundle, app version, advertising ids, user agent and screen size.
 */
public class AdCaffeManager {
    public static String publisherID = "";
    public static String bundleName = "";
    public static String appVersionName = "";
    public static String mUserAgent = "";
    public static String mGaid = "";
    public static String mAdid = "";
    /** 1: the ifa is an advertising id, 0: none. */
    public static int ifatype;
    public static String macAddress = "";
    public static String ssid = "";
    public static String wifiMac = "";
    public static int screenWidthPx;
    public static int screenHeightPx;

    private static AdCaffeManager instance;
    private final Context context;

    private AdCaffeManager(Context context) {
        this.context = context.getApplicationContext();
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        screenWidthPx = metrics.widthPixels;
        screenHeightPx = metrics.heightPixels;
        bundleName = this.context.getPackageName();
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(bundleName, 0);
            appVersionName = info.versionName;
        } catch (Exception ignored) {
        }
        String androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mAdid = androidId == null ? "" : androidId;
    }

    public static synchronized AdCaffeManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdCaffeManager(context);
        }
        return instance;
    }

    /** Starts the SDK for the publisher (the app id from the ad config). */
    public static void init(Context context, String appId) {
        publisherID = appId;
        getInstance(context);
    }

    public Context getContext() {
        return context;
    }

    public int getScreenWidth() {
        return screenWidthPx;
    }

    public int getScreenHeight() {
        return screenHeightPx;
    }

    /** True when no process of the app is in the foreground. */
    public boolean isAppBackground() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
