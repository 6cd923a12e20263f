/*
 * Numbers each app launch and keeps the first and most recent launch as JSON strings in a
 * dedicated SharedPreferences file. recordLaunch, given the Application, first migrates these
 * entries once from the older default preferences file. It then loads both stored records and
 * fills in whichever is missing from the other. Finally it builds currentLaunch from the app and
 * OS versions and stores it as the new last launch. The three results stay in static fields for
 * other code to read.
 */
package app.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.sync.DensityUtils;

public class LaunchTracker
{
    public static class LaunchInfo
    {
        public int launchId;
        public int appVersionCode;
        public String appVersion;
        public String osVersion;

        /**
         * Returns null for empty input, and also when launchId, appVersion or osVersion is missing
         * or has the wrong type. Only appVersionCode is optional, falling back to -1, so records
         * written without it still load.
         */
        public static LaunchInfo fromJson(String serialized)
        {
            if (!TextUtils.isEmpty(serialized))
            {
                try
                {
                    JSONObject json = new JSONObject(serialized);
                    LaunchInfo result = new LaunchInfo();
                    result.launchId = json.getInt("launchId");
                    result.appVersionCode = json.optInt("appVersionCode", -1);
                    result.appVersion = json.getString("appVersion");
                    result.osVersion = json.getString("osVersion");
                    return result;
                }
                catch (JSONException e)
                {
                    // Ignore
                }
            }
            return null;
        }

        @Override
        public String toString()
        {
            // On a JSONException this returns the empty string, which fromJson turns back into
            // null.
            String result = "";
            try
            {
                JSONObject json = new JSONObject();
                json.put("launchId", launchId);
                json.put("appVersionCode", appVersionCode);
                json.put("appVersion", appVersion);
                json.put("osVersion", osVersion);
                result = json.toString();
            }
            catch (JSONException e)
            {
                // Ignore
            }
            return result;
        }
    }

    public static String sessionKey = "";

    public static LaunchInfo firstLaunch;
    public static LaunchInfo lastLaunch;
    public static LaunchInfo currentLaunch;

    public static boolean initialized = false;

    public static void recordLaunch(Application application)
    {
        SharedPreferences launchInfo = application.getSharedPreferences(DensityUtils.getPreferencePrefix(application) + "_launch_info", Context.MODE_PRIVATE);
        // Once this empty file exists in the files directory, the migration is not repeated, even
        // if the last-launch key is later missing.
        File lockfile = new File(application.getFilesDir(), "launchinfoupdateflag");
        // One-time migration of the launch info from the default preferences file
        if (!lockfile.exists() && !launchInfo.contains("hs.app.application.last_launch_info"))
        {
            SharedPreferences oldpref = application.getSharedPreferences(DensityUtils.getPreferencePrefix(application) + "_preferences", Context.MODE_PRIVATE);
            SharedPreferences newpref = application.getSharedPreferences(DensityUtils.getPreferencePrefix(application) + "_launch_info", Context.MODE_PRIVATE);
            // When the old file lacks a key, null is written, and putString with null removes the
            // key. commit() is synchronous, so both copies are saved before the lock file is
            // created.
            newpref.edit().putString("hs.app.application.first_launch_info", oldpref.getString("hs.app.application.first_launch_info", null)).commit();
            newpref.edit().putString("hs.app.application.last_launch_info", oldpref.getString("hs.app.application.last_launch_info", null)).commit();
            try
            {
                // A failure here is ignored; the migration then runs again on a later launch if
                // the last-launch key is still absent.
                lockfile.createNewFile();
            }
            catch (Exception e)
            {
                // Ignore
            }
        }
        firstLaunch = LaunchInfo.fromJson(launchInfo.getString("hs.app.application.first_launch_info", null));
        lastLaunch = LaunchInfo.fromJson(launchInfo.getString("hs.app.application.last_launch_info", null));
        // If only one of the two records loaded, the missing one is copied from the other and
        // written back, so both are either null or non-null below.
        if (firstLaunch == null && lastLaunch != null)
        {
            firstLaunch = lastLaunch;
            launchInfo.edit().putString("hs.app.application.first_launch_info", firstLaunch.toString()).apply();
        }
        else if (firstLaunch != null && lastLaunch == null)
        {
            lastLaunch = firstLaunch;
            launchInfo.edit().putString("hs.app.application.last_launch_info", lastLaunch.toString()).apply();
        }

        currentLaunch = new LaunchInfo();
        currentLaunch.appVersionCode = DensityUtils.getCurrentAppVersionCode(application);
        currentLaunch.appVersion = DensityUtils.getCurrentAppVersionName(application);
        currentLaunch.osVersion = Build.VERSION.RELEASE;
        // No stored records means a first run: this launch gets id 1 and is saved as both first
        // and last launch.
        if (firstLaunch == null && lastLaunch == null)
        {
            currentLaunch.launchId = 1;
            launchInfo.edit().putString("hs.app.application.last_launch_info", currentLaunch.toString()).apply();
            firstLaunch = currentLaunch;
            launchInfo.edit().putString("hs.app.application.first_launch_info", firstLaunch.toString()).apply();
            lastLaunch = currentLaunch;
        }
        else if (firstLaunch != null && lastLaunch != null)
        {
            // Example: a stored last launch with id 7 gives id 8 here, and that is written as the
            // new last launch. The static lastLaunch still points at launch 7, so callers can
            // compare the previous launch with currentLaunch.
            currentLaunch.launchId = lastLaunch.launchId + 1;
            launchInfo.edit().putString("hs.app.application.last_launch_info", currentLaunch.toString()).apply();
        }
    }
}
