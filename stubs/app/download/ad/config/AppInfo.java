// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): the host app's
// identity sent with download events. No registry serves the SDK; only the members the project calls.
package app.download.ad.config;

public class AppInfo {
    /** The name the host app reports downloads under. */
    public final String from;

    public AppInfo(Builder builder) {
        this.from = builder.from;
    }

    public static class Builder {
        String from;
    }
}
