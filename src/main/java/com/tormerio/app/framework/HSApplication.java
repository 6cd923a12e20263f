/*
 * Sets up the app process at startup. attachBaseContext sets the static appContext and turns the
 * tracked last, first and current launches into LaunchInfo objects. onCreate relies on that
 * context to cache the process name, keep a persistent installation UUID and install time, start
 * several SDKs and finally run FrameworkSetup. The process name and main-process flag are computed
 * lazily and cached in statics. A static helper hands a device unique id to a callback, either at
 * once or after a background loader runs.
 */
package com.tormerio.app.framework;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.storage.DebugFlags;
import app.storage.LaunchTracker;

import app.device.id.DeviceIdLoader;
import app.device.id.DeviceIdStore;
import app.commons.utils.Preferences;

import com.bun.miitmdid.core.JLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.UUID;

import net.vallara.apevent.AcbAPEvent;
import net.vallara.trident.AcbAPTrident;

import org.json.JSONException;
import org.json.JSONObject;

public class HSApplication extends Application {
    public int activityCount = 0;
    public static Context appContext;
    
    public static String appDirName;
    public static String processNameCache;
    /**
     * A boxed Boolean, so null means the flag has not been computed yet.
     */
    public static Boolean isMainProcessCache;

    public static String installationUuid;
    public static LaunchInfo initialLaunchInfo;
    public static LaunchInfo lastLaunchInfo;
    public static LaunchInfo currentLaunchInfo;

    @SuppressWarnings({"deprecation", "unchecked", "MissingPermission"})
    public static void loadCustomerUserId(final CustomerIdCallback customerIdCallback) {
        DeviceIdStore.DeviceIdCallback deviceIdCallback = new DeviceIdStore.DeviceIdCallback() {
            @Override
            public void onUniqueIdLoaded(String uniqueId) {
                customerIdCallback.onCustomerUserId(uniqueId);
            }

        };

        // When an id is already cached, the callback runs synchronously on the caller's thread.
        if (!TextUtils.isEmpty(DeviceIdStore.uniqueId)) {
            customerIdCallback.onCustomerUserId(DeviceIdStore.uniqueId);
        } else {
            // Handler() binds to the calling thread's Looper and throws on a thread without one,
            // so this branch must be called from a Looper thread.
            Handler handler = new Handler();
            DeviceIdLoader deviceIdLoader = new DeviceIdLoader(handler,deviceIdCallback);
            new Thread(deviceIdLoader).start();
        }
    }

    /**
     * Empty by default; attachBaseContext stores the result as appDirName and
     * LaunchTracker.sessionKey, so a subclass can override it.
     */
    public String getAppDirName() {
        return "";
    }

    /**
     * Gets the name of the current process.
     */
    public static String getProcessName() {
        // An empty result is cached too, but it fails this check, so the lookup runs again on the
        // next call.
        if (TextUtils.isEmpty(processNameCache)) {
            String processName = null;

            try {
                File cmdline = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
                BufferedReader reader = new BufferedReader(new FileReader(cmdline));
                // trim() also strips the trailing NUL separators found in cmdline; a null line
                // throws, is caught, and lets the fallback run.
                processName = reader.readLine().trim();
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(processName)) {
                // The fallback matches this pid against the running processes and needs appContext
                // to be set already.
                ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    int pid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                        if (processInfo.pid == pid) {
                            processName = processInfo.processName;
                            break;
                        }
                    }
                }
            }

            processNameCache = processName;
        }
        return processNameCache;
    }

    public static boolean isMainProcess() {
        if (isMainProcessCache == null) {
            // Unknown names count as main. For example, with package "pkg", a process named "pkg"
            // is main but "pkg:remote" is not.
            isMainProcessCache = TextUtils.isEmpty(getProcessName()) || TextUtils.equals(getProcessName(), appContext.getPackageName());
        }

        return isMainProcessCache;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set first, because getProcessName, isMainProcess and onCreate all read appContext.
        appContext = this;
        appDirName = getAppDirName();
        LaunchTracker.sessionKey = appDirName;
        LaunchTracker.recordLaunch(this);
        // Each record is turned into a string and parsed back into a new LaunchInfo; parse gives
        // null for empty strings or missing required keys.
        lastLaunchInfo = LaunchInfo.parse(LaunchTracker.lastLaunch.toString());
        initialLaunchInfo = LaunchInfo.parse(LaunchTracker.firstLaunch.toString());
        currentLaunchInfo = LaunchInfo.parse(LaunchTracker.currentLaunch.toString());
        DebugFlags.isDebuggable();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // must after 'appContext=this'
        getProcessName();

        // record the launch only once
        if (!LaunchTracker.initialized) {
            LaunchTracker.initialized = true;
            if (LaunchTracker.lastLaunch == null) {
                LaunchTracker.recordLaunch(this);
            }
        }

        Preferences.init(appContext);
        Preferences prefs = Preferences.Holder.instance;
        // The empty default means absent, so a random UUID is generated once and saved, and later
        // launches reuse it.
        installationUuid = prefs.storage.getString("hs.app.application.installation_uuid", "");
        if (TextUtils.isEmpty(installationUuid)) {
            installationUuid = UUID.randomUUID().toString();
            Preferences.init(appContext);
            prefs.storage.putString("hs.app.application.installation_uuid", installationUuid);
        }

        Preferences.ensureInitialized();
        // Zero means unset, so the first launch's epoch milliseconds are stored and never
        // overwritten here.
        if (prefs.storage.getLong("lib_app_install_time", 0L) == 0) {
            Preferences.ensureInitialized();
            long time = System.currentTimeMillis();
            prefs.storage.putLong("lib_app_install_time", time);
        }

        // Each SDK starts in its own try block, so one failure does not stop the rest or
        // FrameworkSetup; this block catches only Exception, while the next two catch Throwable.
        try {
            JLibrary.InitEntry(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AcbAPEvent.initialize(this);
        } catch (Throwable ignored) {
        }

        try {
            new AcbAPTrident(appContext);
            AcbAPTrident.initialize(this);
        } catch (Throwable ignored) {
        }

        // The SDK, remote-config, alert, GDPR, session and push set-up.
        FrameworkSetup.onCreate(this);
    }

    /**
     * Gets the unique id from loadCustomerUserId, synchronously when it is cached.
     */
    public interface CustomerIdCallback {
        void onCustomerUserId(String customerUserId);
    }

    @SuppressWarnings("WeakerAccess")
    public static class LaunchInfo {
        @SuppressWarnings("WeakerAccess")
        public int launchId;
        @SuppressWarnings("WeakerAccess")
        public int appVersionCode;
        public String appVersion;
        public String osVersion;

        /**
         * launchId, appVersion and osVersion are required, and a missing one makes the result
         * null; appVersionCode falls back to -1.
         */
        public static LaunchInfo parse(String jsonString) {
            LaunchInfo launchInfo = null;

            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    LaunchInfo parsed = new LaunchInfo();
                    parsed.launchId = json.getInt("launchId");
                    parsed.appVersionCode = json.optInt("appVersionCode", -1);
                    parsed.appVersion = json.getString("appVersion");
                    parsed.osVersion = json.getString("osVersion");
                    launchInfo = parsed;
                } catch (JSONException e) {
                    // ignore
                }
            }

            return launchInfo;
        }

        @Override
        public String toString() {
            // If appVersion or osVersion is null, org.json's put removes that key, so parse on
            // this output returns null.
            String jsonString = "";

            try {
                JSONObject json = new JSONObject();
                json.put("launchId", launchId);
                json.put("appVersionCode", appVersionCode);
                json.put("appVersion", appVersion);
                json.put("osVersion", osVersion);
                jsonString = json.toString();
            } catch (JSONException e) {
                // ignore
            }

            return jsonString;
        }
    }
}
