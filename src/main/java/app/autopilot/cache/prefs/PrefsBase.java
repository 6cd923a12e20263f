/*
 * Abstract base for preference-backed cache services, with an empty editor marker.
 */
package app.autopilot.cache.prefs;

import app.service.Service2;

public abstract class PrefsBase extends Service2 {

    public interface PrefsEditor {
    }
}
