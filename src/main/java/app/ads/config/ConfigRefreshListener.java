/*
 * Forwards each config change to ConfigManager.notifyListeners, refreshing segmentId and the
 * registered listeners.
 */
package app.ads.config;

import gartatia.config.ChangeListener;

public final class ConfigRefreshListener implements ChangeListener {
    @Override
    public void onChanged() {
        ConfigManager.notifyListeners();
    }
}
