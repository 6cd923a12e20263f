/*
 * Answers cached-state queries from two sources: a PrefsCache that owns a SharedPreferences file,
 * and the ConfigStore service for SDK version and server time. onInit must succeed before any
 * getter runs, because every getter dereferences cache or service. Each preference read falls back
 * to 0, an empty string or false when its key was never stored. Writes go through getEditor, which
 * pairs a fresh ConfigStore editor with a preferences editor; nothing is stored until
 * EditorImpl.apply runs.
 */
package app.autopilot.cache;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import java.util.Date;

import net.vallara.autopilot.annotation.Service;

import app.autopilot.cache.prefs.PrefsBase;
import app.autopilot.cache.prefs.PrefsCache;
import app.autopilot.config.ConfigStore;
import app.autopilot.config.PrefsConfigStore;
import app.autopilot.util.AppVersionUtils;
import app.config.PriorityLevel;
import app.config.ProcessMode;

@Service(initPriority = PriorityLevel.LEVEL_S, scope = ProcessMode.ISOLATED)
public class PrefsCacheInfo extends CacheInfo {

    /**
     * Declared as PrefsBase, but every getter casts it to PrefsCache, so assigning any other
     * PrefsBase here would make those reads throw ClassCastException.
     */
    public PrefsBase cache;
    public ConfigStore service;

    @Override
    public boolean onInit() {
        cache = new PrefsCache();
        // If setup fails, init stops before the ConfigStore lookup and service stays null.
        if (!cache.setup(context, account, provider)) {
            return false;
        }

        service = provider.getService(ConfigStore.class);
        // Init succeeds only when a ConfigStore is available, since the version, time and editor
        // calls all go through it.
        return service != null;
    }

    @Override
    public CacheEditor getEditor() {
        // Each call opens new editors, so changes staged on one returned editor are not seen by
        // another until applied.
        ConfigStore.ConfigEditor serviceEditor = service.openEditor();
        PrefsCache prefsCache = (PrefsCache) cache;
        SharedPreferences.Editor editor = prefsCache.prefs.edit();
        // PrefsEditorImpl is an inner class, so it is created through prefsCache and can reach
        // that cache's prefs, which putRefreshConfig reads to compute the next counter.
        return new EditorImpl(serviceEditor, prefsCache.new PrefsEditorImpl(editor));
    }

    @Override
    public String getIsolatedSdkVersion() {
        return service.getLastLaunchSdkVersion();
    }

    @Override
    public boolean isFirstLaunch() {
        // A missing key reads as 0, so first launch means no positive version code has been
        // stored; a stored 0 or negative value counts too.
        return ((PrefsCache) cache).prefs.getInt(PrefsCache.KEY_LAST_APP_VERSION, 0) <= 0;
    }

    @Override
    public boolean isAppUpgraded() {
        int versionLast = ((PrefsCache) cache).prefs.getInt(PrefsCache.KEY_LAST_APP_VERSION, 0);
        // Stored 41 with current 42 gives true, and equal codes give false; on a first launch the
        // stored 0 is below any positive current code, so this is also true.
        return versionLast < AppVersionUtils.getVersionCode(context);
    }

    @Override
    public String getCacheFakeMainAppClose() {
        // Returns an empty string both when nothing was stored and when putFakeMainAppClose was
        // given null.
        return ((PrefsCache) cache).prefs.getString(PrefsCache.KEY_CACHE_FAKE_MAIN_APP_CLOSE, "");
    }

    @Override
    public long getLastFullUserPropertyReportTime() {
        return ((PrefsCache) cache).prefs.getLong(PrefsCache.KEY_LAST_FULL_USERPROPERTYREPORT_TIME, 0);
    }

    @Override
    public long getLastRealTimeReportVersion() {
        // The key is stored as an int, so it is read with getInt and widened to long; reading it
        // with getLong would throw ClassCastException.
        return ((PrefsCache) cache).prefs.getInt(PrefsCache.KEY_LAST_REPORT_VERSION, 0);
    }

    @Override
    public long getLastRequestTimestamp() {
        return ((PrefsCache) cache).prefs.getLong(PrefsCache.KEY_LAST_REQUEST_TIMESTAMP, 0);
    }

    @Override
    public String getEventsSampleStatus() {
        return ((PrefsCache) cache).prefs.getString(PrefsCache.KEY_LAST_EVENTS_SAMPLE_RESULT, "");
    }

    @Override
    public long getServiceStartTime() {
        return service.getCurrentServerTime();
    }

    @Override
    public long getServiceEndTime() {
        return service.getServerTimeOffset();
    }

    @Override
    public double getFirstLoginDuration() {
        long time =  ((PrefsCache) cache).prefs.getLong(PrefsCache.KEY_FIRST_LOGIN_TIMESTAMP,0);
        long currentTime = System.currentTimeMillis();
        // Elapsed seconds since the first-login time, e.g. stored 1,000,000 ms and now 1,090,500
        // ms gives 90.5; a missing key uses 0 as the base, giving seconds since the epoch.
        return (currentTime - time) / 1000.0;
    }

    @Override
    public int getRefreshConfigVersion(boolean isObject) {
        String configVersion = PrefsCache.KEY_LAST_REQUEST_REFRESH_CONFIG_VERSION;
        // The key choice matches hasRefreshConfig and EditorImpl.putRefreshConfig, so the flag and
        // its counter are read and written as a pair.
        if (isObject) {
            configVersion = PrefsCache.KEY_LAST_REQUEST_REFRESH_OBJECTS_CONFIG_VERSION;
        }
        return ((PrefsCache) cache).prefs.getInt(configVersion, 0);
    }

    @Override
    public boolean isActiveToday() {
        long lastLogTimeStamp = ((PrefsCache) cache).prefs.getLong(PrefsCache.KEY_HAS_LOG_ACTIVE_TODAY, 0);
        Date now = new Date();
        // Start of the current day in local time
        long todayTimeStamp = new Date(now.getYear(), now.getMonth(), now.getDate()).getTime();
        // Exact equality: only a stored value equal to today's local midnight in milliseconds
        // matches, so a time saved later in the day gives false, and so does yesterday's midnight
        // after the date changes.
        return lastLogTimeStamp == todayTimeStamp;
    }

    @Override
    public boolean isRequestedToday() {
        long lastRequestTimeStamp = ((PrefsCache) cache).prefs.getLong(PrefsCache.KEY_LAST_REQUEST_TIMESTAMP, 0);
        Date now = new Date();
        long todayTimeStamp = new Date(now.getYear(), now.getMonth(), now.getDate()).getTime();
        // Any stored time at or after today's local midnight counts. The key is the one
        // getLastRequestTimestamp returns as a raw value.
        return lastRequestTimeStamp >= todayTimeStamp;
    }

    @Override
    public boolean isRtotShown() {
        // False until the flag has been stored.
        return ((PrefsCache) cache).prefs.getBoolean(PrefsCache.KEY_RTOT_SHOWN, false);
    }

    @Override
    public boolean hasRefreshConfig(boolean isObject) {
        String key = PrefsCache.KEY_LAST_REQUEST_REFRESH_CONFIG;
        if (isObject) {
            key = PrefsCache.KEY_LAST_REQUEST_REFRESH_OBJECTS_CONFIG;
        }
        return ((PrefsCache) cache).prefs.getBoolean(key, false);
    }

    /**
     * Holds both editors so one object can stage ConfigStore and cache writes; each put method
     * returns this for chaining.
     */
    public static class EditorImpl implements CacheEditor {

        public ConfigStore.ConfigEditor serviceEditor;
        public PrefsBase.PrefsEditor prefsEditor;

        public EditorImpl(ConfigStore.ConfigEditor se, PrefsBase.PrefsEditor editor) {
            this.prefsEditor = editor;
            this.serviceEditor = se;
        }

        /**
         * isObject switches all three keys to the objects-config set; versionKey and targetKey are
         * always the same key.
         */
        public CacheEditor putRefreshConfig(boolean isLastRequestOk, boolean isObject) {
            PrefsCache.PrefsEditorImpl prefsEditorImpl = (PrefsCache.PrefsEditorImpl) prefsEditor;
            String key = PrefsCache.KEY_LAST_REQUEST_REFRESH_CONFIG, versionKey  = PrefsCache.KEY_LAST_REQUEST_REFRESH_CONFIG_VERSION, targetKey = PrefsCache.KEY_LAST_REQUEST_REFRESH_CONFIG_VERSION;
            if (isObject) {
                key = PrefsCache.KEY_LAST_REQUEST_REFRESH_OBJECTS_CONFIG;
                versionKey  = PrefsCache.KEY_LAST_REQUEST_REFRESH_OBJECTS_CONFIG_VERSION;
                targetKey = PrefsCache.KEY_LAST_REQUEST_REFRESH_OBJECTS_CONFIG_VERSION;
            }
            // The counter is computed from the stored value, not from a pending one: stored 3
            // writes 4, and two calls before apply both read 3, so the counter ends at 4, not 5.
            prefsEditorImpl.editor.putBoolean(key, isLastRequestOk).putInt(versionKey, prefsEditorImpl.getPrefs().getInt(targetKey, 0) + 1);
            return this;
        }

        /**
         * A null object is stored as an empty string, which getCacheFakeMainAppClose returns
         * unchanged.
         */
        public CacheEditor putFakeMainAppClose(JsonObject o) {
            ((PrefsCache.PrefsEditorImpl) prefsEditor).editor.putString(PrefsCache.KEY_CACHE_FAKE_MAIN_APP_CLOSE, (o == null) ? "" : o.toString());
            return this;
        }

        /**
         * Commits the ConfigStore editor first, then the cache editor; the casts require both to
         * be the preference-backed implementations, or a ClassCastException is thrown.
         */
        public void apply() {
            ((PrefsConfigStore.PrefsConfigEditor) serviceEditor).editor.apply();
            ((PrefsCache.PrefsEditorImpl) prefsEditor).editor.apply();
        }
    }
}
