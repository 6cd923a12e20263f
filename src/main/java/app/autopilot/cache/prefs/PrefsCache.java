/*
 * Owns the SharedPreferences file behind PrefsCacheInfo and the key names read from it. onInit
 * chooses a file per account and requires a ConfigStore. For the empty account, when the last
 * launch SDK version is before 6.8.0, it copies older values out of ConfigStore. It also makes
 * sure a first-login timestamp exists. PrefsEditorImpl wraps an editor of this file and exposes
 * the owning prefs so writers can read stored values.
 */
package app.autopilot.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.autopilot.config.ConfigStore;
import app.autopilot.util.AppVersionUtils;
import app.service.AccountId;

public class PrefsCache extends PrefsBase {

    public static final String KEY_LAST_APP_VERSION = "prefs_key_last_app_version_code";
    public static final String KEY_LAST_FULL_USERPROPERTYREPORT_TIME = "prefs_key_last_full_user_property_report_time";
    public static final String KEY_LAST_REPORT_VERSION = "prefs_key_last_report_version_of_real_time_report_user_property";
    public static final String KEY_LAST_REQUEST_TIMESTAMP = "prefs_key_last_request_timestamp";
    public static final String KEY_LAST_EVENTS_SAMPLE_RESULT = "prefs_key_events_sample_status";
    public static final String KEY_FIRST_LOGIN_TIMESTAMP = "prefs_key_first_login_timestamp";
    public static final String KEY_LAST_REQUEST_REFRESH_CONFIG_VERSION = "prefs_key_has_user_request_refresh_config_version";
    public static final String KEY_LAST_REQUEST_REFRESH_OBJECTS_CONFIG_VERSION = "prefs_key_has_user_request_refresh_objects_config_version";
    public static final String KEY_HAS_LOG_ACTIVE_TODAY = "prefs_key_has_log_active_today";
    public static final String KEY_LAST_REQUEST_REFRESH_OBJECTS_CONFIG = "prefs_key_has_user_request_refresh_objects_config";
    public static final String KEY_LAST_REQUEST_REFRESH_CONFIG = "prefs_key_has_user_request_refresh_config";
    public static final String KEY_RTOT_SHOWN = "prefs_key_rtot_shown";
    public static final String KEY_CACHE_FAKE_MAIN_APP_CLOSE = "prefs_key_cache_fake_main_app_close";
    /**
     * Null until onInit; it is assigned before the ConfigStore check, so it is set even when init
     * returns false.
     */
    public SharedPreferences prefs;

    @Override
    public boolean onInit() {
        String name;
        // Each account gets its own file, e.g. an account whose value is u1 uses
        // PREFS_AUTO_PILOT_u1, keeping accounts' values apart.
        if (account.equals(AccountId.EMPTY)) name = "PREFS_AUTO_PILOT";
        else name = new StringBuilder().append("PREFS_AUTO_PILOT_").append(account.value).toString();
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);

        ConfigStore service = provider.getService(ConfigStore.class);
        if (service == null) {
            return false;
        }

        SharedPreferences.Editor edit = prefs.edit();
        boolean firstLoginMigrated = false;
        if (account.equals(AccountId.EMPTY)) {
            // Migrate values kept by SDK versions before 6.8.0
            if (AppVersionUtils.compareVersionsUpTo(service.getLastLaunchSdkVersion(), "6.8.0", 3) < 0) {
                // Seeds the app version from the config version and the first login from the
                // install day time; the two SDK version strings go under literal keys with no
                // constant here.
                edit.putInt(KEY_LAST_APP_VERSION, service.getConfigVersion())
                        .putLong(KEY_FIRST_LOGIN_TIMESTAMP, service.getInstallDayTime())
                        .putString("prefs_key_isolated_sdk_version_of_last_launch", service.getLastLaunchSdkVersion())
                        .putString("prefs_key_sdk_version_of_first_login", service.getFirstLaunchSdkVersion());
                // Marks the migrated first-login time so the check below does not overwrite it;
                // prefs.contains sees only stored values, not this staged write.
                firstLoginMigrated = true;
            }
        }
        // Records the current time as first login when the key has never been stored or migrated.
        if(!firstLoginMigrated && !prefs.contains(KEY_FIRST_LOGIN_TIMESTAMP)){
            // Stores the current time as first login, so getFirstLoginDuration has a real base
            // from the first init onward.
            edit.putLong(KEY_FIRST_LOGIN_TIMESTAMP,System.currentTimeMillis()).apply();
        }

        // Commits the staged migration values; when nothing was staged, this stores nothing new.
        edit.apply();


        return true;
    }

    /**
     * Inner class, so each editor is tied to the PrefsCache instance whose prefs getPrefs returns.
     */
    public class PrefsEditorImpl implements PrefsEditor {
        @NonNull
        public final SharedPreferences.Editor editor;

        public PrefsEditorImpl(@NonNull SharedPreferences.Editor edit) {
            this.editor = edit;
        }

        /** Preferences of the cache this editor was opened from. */
        public SharedPreferences getPrefs() {
            return PrefsCache.this.prefs;
        }
    }
}
