// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): a download's
// settings, read from the SDK's JSON settings. No registry serves the SDK; only the members the project calls.
package app.download.engine.impl.setting;

import org.json.JSONObject;

import app.download.core.DownloadEnv;

public class SettingsStore {
    private final JSONObject settings;

    private SettingsStore(JSONObject settings) {
        this.settings = settings;
    }

    /** The settings that apply to the download with this id: the SDK's settings (none are per download here). */
    public static SettingsStore obtain(int downloadId) {
        return new SettingsStore(DownloadEnv.getSettings());
    }

    public int optInt(String key, int fallback) {
        return settings.optInt(key, fallback);
    }
}
