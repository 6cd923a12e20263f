/*
 * Keeps polling intervals, a session end delay, a language flag and four server URLs in the
 * ConfigStore that onInit looks up. onInit must run first, because every getter and
 * onConfigChanged goes through prefs. When a policy field is null, onConfigChanged removes its
 * key, so the matching getter goes back to its constant default. The URL keys are written and read
 * only when CommonUtils.isDebuggable(context) is true. Otherwise every URL getter returns its
 * built-in default, passed through url.
 */
package autopilot.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.vallara.autopilot.annotation.Service;

import app.config.PriorityLevel;
import app.config.update.ConfigListener;
import config.ConfigPayload;
import app.autopilot.config.ConfigStore;
import app.autopilot.config.PrefsConfigStore;
import app.autopilot.util.CommonUtils;

/**
 * Reads each setting from the ConfigStore and falls back to the defaults below when a key is
 * absent. onConfigChanged rewrites the stored values.
 */
@SuppressWarnings("unused")
@Service(initPriority = PriorityLevel.LEVEL_A)
public final class PrefsRemoteConfig extends RemoteConfig implements ConfigListener {
    /**
     * Each getter and onConfigChanged must use the same key constant, or a stored value will never
     * be read back.
     */
    private static final String KEY_CONNECTIVITY_STATUS_CHANGED_GET_INTERVAL = "prefs_key_connectivity_status_changed_get_interval";
    private final static String KEY_ONE_TIME_GET_INTERVAL = "prefs_key_one_time_get_interval";
    private final static String KEY_CUSTOM_AUDIENCE_CHANGED_GET_INTERVAL = "prefs_key_custom_audience_changed_get_interval";
    private final static String KEY_TIMER_GET_INTERVAL = "prefs_key_timer_get_interval";

    private final static String KEY_SESSION_END_DELAY = "prefs_key_session_end_delay";

    private final static String KEY_IS_SUPPORT_LANGUAGES = "prefs_key_is_support_languages";
    private final static String KEY_RTOT_POPUP_GET_INTERVAL = "prefs_key_rtot_popup_get_interval";

    /**
     * The download and upload keys for objects are written from the remote config URLs in
     * onConfigChanged, not from separate policy fields.
     */
    private static final String KEY_OBJECTS_GET_INTERVAL = "prefs_key_objects_get_interval";
    private static final String KEY_OBJECTS_DOWNLOAD_URL = "prefs_key_objects_download_url";
    private static final String KEY_OBJECTS_UPLOAD_URL = "prefs_key_objects_upload_url";

    /**
     * These are stored only while the build is debuggable, and only debuggable builds read them.
     */
    private static final String KEY_REMOTE_CONFIG_DOWNLOAD_URL = "prefs_key_remote_config_download_url";
    private static final String KEY_REMOTE_CONFIG_UPLOAD_URL = "prefs_key_remote_config_upload_url";

    /**
     * A key that onConfigChanged removes reads back as its default here, for example timer 3600 or
     * custom audience 5 * 60 = 300.
     */
    private final static int DEFAULT_ONE_TIME_GET_INTERVAL = 3600;
    private final static int DEFAULT_CUSTOM_AUDIENCE_CHANGED_GET_INTERVAL = 5 * 60;
    private final static int DEFAULT_TIMER_GET_INTERVAL = 3600;
    /**
     * 5 * 60 gives 300, the same value as the custom audience default.
     */
    private final static int DEFAULT_CONNECTIVITY_STATUS_CHANGED_GET_INTERVAL = 5 * 60;
    private final static int DEFAULT_RTOT_POPUP_GET_INTERVAL = 3600;
    private static final int DEFAULT_OBJECTS_GET_INTERVAL = 3600;
    /**
     * Session end delay default of 10, returned whenever policy.sessionEndDelay was null at the
     * last update.
     */
    private final static int DEFAULT_SESSION_END_DELAY = 10;

    /**
     * Every default URL must contain "/autopilot/", because url() cuts the path at that point with
     * substring.
     */
    @NonNull
    private static final String REMOTE_CONFIG_DEFAULT_DOWNLOAD_URL = "https://config-download.example" + "/autopilot/v5/get";
    @NonNull
    private static final String OBJECTS_DEFAULT_DOWNLOAD_URL = "https://objects-download.example" + "/autopilot/v5/get";

    @NonNull
    private static final String OBJECTS_DEFAULT_UPLOAD_URL = "https://objects-upload.example" + "/autopilot/v5/submit";

    @NonNull
    private static final String REMOTE_CONFIG_DEFAULT_UPLOAD_URL = "https://config-upload.example" + "/autopilot/v5/submit";

    /**
     * Set by onInit. If the lookup returned null, every getter and onConfigChanged would throw
     * NullPointerException.
     */
    public ConfigStore prefs;

    /** The server's address comes from the setting autopilot.base.url when it is set (e.g. a local server). */
    private static String url(String defaultUrl) {
        // For example, with the property set to base B, the config download default becomes B +
        // "/autopilot/v5/get": the host is replaced and the path is kept.
        String base = System.getProperty("autopilot.base.url");
        // A null or empty property leaves the default unchanged.
        return TextUtils.isEmpty(base) ? defaultUrl : base + defaultUrl.substring(defaultUrl.indexOf("/autopilot/"));
    }

    @Override
    public boolean onInit() {
        // Returns false when no ConfigStore service is registered, and prefs is left null.
        prefs = provider.getService(ConfigStore.class);
        return prefs != null;
    }

    @Override
    public int getCustomAudienceChangedInterval() {
        // Returns the stored int, or 300 if onConfigChanged removed the key or never wrote it.
        return prefs.getInt(KEY_CUSTOM_AUDIENCE_CHANGED_GET_INTERVAL, DEFAULT_CUSTOM_AUDIENCE_CHANGED_GET_INTERVAL);
    }

    @Override
    public int getOneTimeGetInterval() {
        return prefs.getInt(KEY_ONE_TIME_GET_INTERVAL, DEFAULT_ONE_TIME_GET_INTERVAL);
    }

    @Override
    public int getTimerGetInterval() {
        return prefs.getInt(KEY_TIMER_GET_INTERVAL, DEFAULT_TIMER_GET_INTERVAL);
    }

    @Override
    public int getConnectivityChangedInterval() {
        return prefs.getInt(KEY_CONNECTIVITY_STATUS_CHANGED_GET_INTERVAL, DEFAULT_CONNECTIVITY_STATUS_CHANGED_GET_INTERVAL);
    }

    @Override
    public boolean isSupportLanguages() {
        // Returns false when the key is absent, including after a policy whose supportLanguages
        // was null.
        return prefs.getBoolean(KEY_IS_SUPPORT_LANGUAGES, false);
    }

    @Override
    public int getSessionEndDelay() {
        return prefs.getInt(KEY_SESSION_END_DELAY, DEFAULT_SESSION_END_DELAY);
    }

    @Override
    public int getRtotPopupInterval() {
        return prefs.getInt(KEY_RTOT_POPUP_GET_INTERVAL, DEFAULT_RTOT_POPUP_GET_INTERVAL);
    }

    @Override
    public int getObjectsGetInterval() {
        return prefs.getInt(KEY_OBJECTS_GET_INTERVAL, DEFAULT_OBJECTS_GET_INTERVAL);
    }

    @Override
    @NonNull
    public String getRemoteConfigDownloadUrl() {
        // url() runs on every call, so a change to autopilot.base.url takes effect at once. A
        // non-debuggable build ignores any stored value, even one left over from an earlier
        // debuggable run.
        return CommonUtils.isDebuggable(context) ? prefs.getString(KEY_REMOTE_CONFIG_DOWNLOAD_URL, url(REMOTE_CONFIG_DEFAULT_DOWNLOAD_URL)) : url(REMOTE_CONFIG_DEFAULT_DOWNLOAD_URL);
    }

    @Override
    @NonNull
    public String getObjectsDownloadUrl() {
        // The objects download key is filled from policy.remoteConfigDownloadUrl, so after such a
        // policy this getter returns the same string as getRemoteConfigDownloadUrl.
        return CommonUtils.isDebuggable(context) ? prefs.getString(KEY_OBJECTS_DOWNLOAD_URL, url(OBJECTS_DEFAULT_DOWNLOAD_URL)) : url(OBJECTS_DEFAULT_DOWNLOAD_URL);
    }


    @Override
    @NonNull
    public String getObjectsUploadUrl() {
        // The objects upload key mirrors remoteConfigUploadUrl in the same way as the download
        // pair.
        return CommonUtils.isDebuggable(context) ? prefs.getString(KEY_OBJECTS_UPLOAD_URL, url(OBJECTS_DEFAULT_UPLOAD_URL)) : url(OBJECTS_DEFAULT_UPLOAD_URL);
    }

    @NonNull
    @Override
    public String getRemoteConfigUploadUrl() {
        return CommonUtils.isDebuggable(context) ? prefs.getString(KEY_REMOTE_CONFIG_UPLOAD_URL, url(REMOTE_CONFIG_DEFAULT_UPLOAD_URL)) : url(REMOTE_CONFIG_DEFAULT_UPLOAD_URL);
    }

    @Override
    public void onConfigChanged(config.RemoteConfig conf) {
        // A null policy leaves every stored value as it was; no key is removed.
        if (conf.policy == null) {
            return;
        }
        ConfigStore.ConfigEditor editor = prefs.openEditor();
        // The cast reaches the PrefsConfigEditor's editor field. It needs prefs to be a
        // PrefsConfigStore; any other store throws ClassCastException here.
        PrefsConfigStore.PrefsConfigEditor prefsEditor = (PrefsConfigStore.PrefsConfigEditor) editor;

        ConfigPayload policy = conf.policy;

        // Each field follows the same rule: null removes the key, so the getter returns its
        // default; any other value is stored as is, including zero or negative numbers.
        Integer interval = policy.customAudienceChangedInterval;
        if (interval == null) {
            prefsEditor.editor.remove(KEY_CUSTOM_AUDIENCE_CHANGED_GET_INTERVAL);
        } else {
            prefsEditor.editor.putInt(KEY_CUSTOM_AUDIENCE_CHANGED_GET_INTERVAL, interval);
        }

        interval = policy.connectivityChangedInterval;
        if (interval == null) {
            prefsEditor.editor.remove(KEY_CONNECTIVITY_STATUS_CHANGED_GET_INTERVAL);
        } else {
            prefsEditor.editor.putInt(KEY_CONNECTIVITY_STATUS_CHANGED_GET_INTERVAL, interval);
        }

        interval = policy.timerInterval;
        if (interval == null) {
            prefsEditor.editor.remove(KEY_TIMER_GET_INTERVAL);
        } else {
            prefsEditor.editor.putInt(KEY_TIMER_GET_INTERVAL, interval);
        }

        Integer delay = policy.sessionEndDelay;
        if (delay == null) {
            prefsEditor.editor.remove(KEY_SESSION_END_DELAY);
        } else {
            prefsEditor.editor.putInt(KEY_SESSION_END_DELAY, delay);
        }

        // Removing this key makes isSupportLanguages return false.
        Boolean isSupportLanguages = policy.supportLanguages;
        if (isSupportLanguages == null) {
            prefsEditor.editor.remove(KEY_IS_SUPPORT_LANGUAGES);
        } else {
            prefsEditor.editor.putBoolean(KEY_IS_SUPPORT_LANGUAGES, isSupportLanguages);
        }


        Integer rtotInterval = policy.rtotPopupInterval;
        if (rtotInterval == null) {
            prefsEditor.editor.remove(KEY_RTOT_POPUP_GET_INTERVAL);
        } else {
            prefsEditor.editor.putInt(KEY_RTOT_POPUP_GET_INTERVAL, rtotInterval);
        }

        interval = policy.oneTimeInterval;
        if (interval == null) {
            prefsEditor.editor.remove(KEY_ONE_TIME_GET_INTERVAL);
        } else {
            prefsEditor.editor.putInt(KEY_ONE_TIME_GET_INTERVAL, interval);
        }


        // The objects interval is the last numeric field, and it is written before the debuggable
        // check, so it is stored in all builds.
        Integer objectsInterval = policy.objectsInterval;
        if (objectsInterval == null) {
            prefsEditor.editor.remove(KEY_OBJECTS_GET_INTERVAL);
        } else {
            prefsEditor.editor.putInt(KEY_OBJECTS_GET_INTERVAL, objectsInterval);
        }

        // In a non-debuggable build, only the numeric and boolean edits above are applied. URL
        // keys from earlier runs stay stored but are never read.
        if (!CommonUtils.isDebuggable(context)) {
            prefsEditor.editor.apply();
            return;
        }

        // A null or empty download URL clears both download keys. A non-empty one is stored under
        // both, so the two URL getters agree.
        if (TextUtils.isEmpty(policy.remoteConfigDownloadUrl)) {
            prefsEditor.editor.remove(KEY_REMOTE_CONFIG_DOWNLOAD_URL);
            prefsEditor.editor.remove(KEY_OBJECTS_DOWNLOAD_URL);
        } else {
            String downloadUrl = policy.remoteConfigDownloadUrl;
            prefsEditor.editor.putString(KEY_REMOTE_CONFIG_DOWNLOAD_URL, downloadUrl);
            String objectsUrl = policy.remoteConfigDownloadUrl;
            prefsEditor.editor.putString(KEY_OBJECTS_DOWNLOAD_URL, objectsUrl);
        }

        // Upload URLs follow the same rule: empty clears both keys, and any other value is written
        // to both.
        if (TextUtils.isEmpty(policy.remoteConfigUploadUrl)) {
            prefsEditor.editor.remove(KEY_REMOTE_CONFIG_UPLOAD_URL);
            prefsEditor.editor.remove(KEY_OBJECTS_UPLOAD_URL);
        } else {
            String uploadUrl = policy.remoteConfigUploadUrl;
            prefsEditor.editor.putString(KEY_REMOTE_CONFIG_UPLOAD_URL, uploadUrl);
            String objectsUploadUrl = policy.remoteConfigUploadUrl;
            prefsEditor.editor.putString(KEY_OBJECTS_UPLOAD_URL, objectsUploadUrl);
        }

        // The single apply commits every queued put and remove of this update together.
        prefsEditor.editor.apply();
    }

}
