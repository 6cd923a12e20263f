/*
 * Declares the service contract for stored autopilot settings. It covers typed key lookups that
 * fall back to a caller's default, launch and install markers, a server clock offset, saved login
 * accounts and a running sequence counter. Subclasses decide where the values live.
 */
package app.autopilot.config;

import androidx.annotation.NonNull;

import java.util.Set;

import app.service.Service2;

/**
 * 持久化存储 autopilot config
 */
public abstract class ConfigStore extends Service2 {

    public abstract boolean isFirstLaunch();

    public abstract boolean isFrameworkFetched();

    public abstract long getServerTimeOffset();

    public abstract long getCurrentServerTime();

    public abstract boolean getBoolean(String key, boolean def);

    public abstract int getInt(String key, int def);

    public abstract String getString(String key, String def);

    public abstract long getResourceLastCleanDate(long def);

    public abstract int getConfigVersion();

    @NonNull
    public abstract Set<String> getLoginAccounts();

    // 获取下一个topic case的本地sequence id
    public abstract int nextTopicCaseSequenceId();

    public abstract long getInstallDayTime();

    public abstract boolean isInstalledToday();

    public abstract ConfigEditor openEditor();

    public abstract String getFirstLaunchSdkVersion();

    public abstract String getLastLaunchSdkVersion();

    /**
     * Declares no members, so writing through an editor requires knowing the concrete type an
     * implementation returns.
     */
    public interface ConfigEditor {
    }
}
