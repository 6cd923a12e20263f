/*
 * Abstract contract for reading cached launch, reporting, request and refresh-config state. It
 * also hands out an editor for writes. It extends Service2, so an implementation such as
 * PrefsCacheInfo gets its context and provider from that base.
 */
package app.autopilot.cache;

import app.service.Service2;

public abstract class CacheInfo extends Service2 {

    public abstract CacheEditor getEditor();

    public abstract String getIsolatedSdkVersion();

    public abstract boolean isFirstLaunch();
    public abstract boolean isAppUpgraded();

    public abstract String getCacheFakeMainAppClose();

    public abstract long getLastFullUserPropertyReportTime();
    public abstract long getLastRealTimeReportVersion();

    public abstract long getLastRequestTimestamp();
    public abstract String getEventsSampleStatus();

    public abstract long getServiceStartTime();
    public abstract long getServiceEndTime();

    public abstract double getFirstLoginDuration();
    /**
     * In PrefsCacheInfo, isObject selects the objects-config counter instead of the plain config
     * counter; hasRefreshConfig uses the same pairing.
     */
    public abstract int getRefreshConfigVersion(boolean isObject);
    public abstract boolean isActiveToday();
    public abstract boolean isRequestedToday();
    public abstract boolean isRtotShown();
    public abstract boolean hasRefreshConfig(boolean isObject);

    /**
     * Has no methods, so callers must use a concrete type such as PrefsCacheInfo.EditorImpl to
     * stage any write.
     */
    public interface CacheEditor {
    }
}
