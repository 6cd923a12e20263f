package config;

/**
 * The service policy part of a remote config: fetch intervals, the session end delay, language
 * support and (debug builds) the config URLs. A null field means the server did not set it.
 */
public final class ConfigPayload {
    public Integer customAudienceChangedInterval;
    public Integer connectivityChangedInterval;
    public Integer timerInterval;
    public Integer sessionEndDelay;
    public Boolean supportLanguages;
    public Integer rtotPopupInterval;
    public Integer oneTimeInterval;
    public Integer objectsInterval;
    public String remoteConfigDownloadUrl;
    public String remoteConfigUploadUrl;
}
