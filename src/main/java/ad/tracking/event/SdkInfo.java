package ad.tracking.event;

import app.device.id.AppVersionInfo;

/** The app key and version sent with every event. */
public final class SdkInfo {
    public static String appKey = "";

    private SdkInfo() {
    }

    public static String getAppVersion() {
        return AppVersionInfo.versionName == null ? "" : AppVersionInfo.versionName;
    }
}
