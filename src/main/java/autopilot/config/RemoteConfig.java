/*
 * Service contract for polling intervals, a session end delay, a language flag and four server
 * URLs. It is also a ConfigListener, so implementations get policy updates.
 */
package autopilot.config;

import androidx.annotation.NonNull;

import app.service.Service2;
import app.config.update.ConfigListener;

public abstract class RemoteConfig extends Service2 implements ConfigListener {
    public abstract int getConnectivityChangedInterval();

    public abstract int getCustomAudienceChangedInterval();

    public abstract int getObjectsGetInterval();

    @NonNull
    public abstract String getObjectsUploadUrl();

    public abstract int getOneTimeGetInterval();

    public abstract int getRtotPopupInterval();

    public abstract int getSessionEndDelay();

    public abstract int getTimerGetInterval();
    /**
     * The URL getters are non-null, so implementations must return a fallback instead of null.
     */
    @NonNull
    public abstract String getRemoteConfigDownloadUrl();
    @NonNull
    public abstract String getObjectsDownloadUrl();

    @NonNull
    public abstract String getRemoteConfigUploadUrl();

    public abstract boolean isSupportLanguages();
}
