// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): the SDK's
// environment: the context, the host app's identity and its settings provider. No registry serves the SDK;
// only the members the project calls.
package app.download.core;

import android.content.Context;

import org.json.JSONObject;

import app.download.ad.config.AppInfo;

public class DownloadEnv {
    public static Context context;
    public static AppInfo appInfo;
    public static SettingsProvider settingsProvider;

    /** Gives the SDK's JSON settings. */
    public interface SettingsProvider {
        JSONObject get();
    }

    public static Context getContext() {
        return context;
    }

    /** The provider's settings, or empty settings when there is no provider or it gives none. */
    public static JSONObject getSettings() {
        JSONObject settings = settingsProvider == null ? null : settingsProvider.get();
        return settings == null ? new JSONObject() : settings;
    }
}
