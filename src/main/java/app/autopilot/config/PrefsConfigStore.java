/*
 * Backs the settings contract with one private SharedPreferences file, opened in onInit. Every
 * getter reads that file directly, so prefs must be set before any other method runs. On its first
 * init the store records the install time, which the install-day checks read later.
 * nextTopicCaseSequenceId is the only getter that also writes.
 */
package app.autopilot.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import net.vallara.autopilot.annotation.Service;

import app.config.PriorityLevel;
import app.autopilot.util.CommonUtils;

@Service(initPriority = PriorityLevel.LEVEL_S)
public class PrefsConfigStore extends ConfigStore {
    /**
     * Null until onInit opens the file. The same file name is read directly by the device info
     * module.
     */
    public SharedPreferences prefs;

    @Override
    public long getCurrentServerTime() {
        // The result is local time minus the stored offset, and the offset is 0 if never stored.
        // With local 10,000 ms and offset 2,000, it returns 8,000.
        long curTime = System.currentTimeMillis();
        long timeOffset = prefs.getLong("prefs_key_server_time_offset", 0L);
        return curTime - timeOffset;
    }

    @Override
    public boolean isInstalledToday() {
        // Without a stored install time there is nothing to compare, so the answer is false rather
        // than a comparison against 0.
        if (!prefs.contains("prefs_key_install_day_time")) {
            return false;
        }
        long installTime = prefs.getLong("prefs_key_install_day_time", 0L);
        return CommonUtils.isSameDay(installTime, System.currentTimeMillis());
    }

    @Override
    public boolean onInit() {
        prefs = context.getSharedPreferences("PREFS_AUTO_PILOT", Context.MODE_PRIVATE);
        // Writes the install time only when absent, so later inits keep the first recorded value.
        if (!prefs.contains("prefs_key_install_day_time")) {
            long dayTime = System.currentTimeMillis();
            prefs.edit().putLong("prefs_key_install_day_time", dayTime).apply();
        }
        return true;
    }

    @Override
    public ConfigEditor openEditor() {
        // Each call opens a fresh editor over the same file.
        return new PrefsConfigEditor(prefs);
    }

    @Override
    public String getFirstLaunchSdkVersion() {
        return prefs.getString("prefs_key_sdk_version_of_first_launch", "");
    }

    @Override
    public String getLastLaunchSdkVersion() {
        return prefs.getString("prefs_key_sdk_version_of_last_launch", "");
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    @Override
    public long getInstallDayTime() {
        return prefs.getLong("prefs_key_install_day_time", 0L);
    }

    @Override
    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    @Override
    public int getConfigVersion() {
        return prefs.getInt("prefs_key_auto_pilot_config_version", 0);
    }

    @Override
    @NonNull
    public Set<String> getLoginAccounts() {
        // Copies the stored set because SharedPreferences forbids modifying the set it returns.
        // Callers may change the copy freely.
        Set<String> accounts = prefs.getStringSet("prefs_key_login_accounts", new HashSet<>());
        return new HashSet<>(accounts);
    }

    @Override
    public int nextTopicCaseSequenceId() {
        // Returns the current value and stores the value plus one. The first call returns 0 and
        // the next returns 1. The write goes through apply, so it is queued rather than awaited.
        int id = prefs.getInt("prefs_key_local_life_time_topic_case_sequence_id", 0);
        prefs.edit().putInt("prefs_key_local_life_time_topic_case_sequence_id", id + 1).apply();
        return id;
    }

    @Override
    public long getResourceLastCleanDate(long def) {
        return prefs.getLong("prefs_key_resource_last_clean_date", def);
    }

    @Override
    public long getServerTimeOffset() {
        return prefs.getLong("prefs_key_server_time_offset", 0L);
    }

    @Override
    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    @Override
    public boolean isFrameworkFetched() {
        return prefs.getBoolean("prefs_key_has_framework_get", false);
    }

    @Override
    public boolean isFirstLaunch() {
        // A config version of 0, the default when the key is absent, counts as a first launch.
        return getConfigVersion() == 0;
    }

    /**
     * Holds the preferences file and an Editor opened on it at construction.
     */
    public static class PrefsConfigEditor implements ConfigEditor {
        public SharedPreferences prefs;
        public SharedPreferences.Editor editor;

        public PrefsConfigEditor(SharedPreferences prefs) {
            this.prefs = prefs;
            editor = prefs.edit();
        }

    }
}
