package app.config.update;

import java.util.Map;

import config.RemoteConfig;

/**
 * Hears each fetched config. The fetch also hands on the case ids the server renamed and whether
 * the user still counts as a new initial user.
 */
public interface ConfigListener {

    void onConfigChanged(RemoteConfig config);

    default void replaceCaseIds(Map<String, String> caseIdMapping) {
    }

    default void updateNewInitialUser(boolean newInitialUser) {
    }
}
