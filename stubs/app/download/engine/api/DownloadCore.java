// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): the download
// engine's entry point. No registry serves the SDK; only the members the project calls.
package app.download.engine.api;

public class DownloadCore {
    private static final DownloadCore instance = new DownloadCore();

    public static DownloadCore getInstance() {
        return instance;
    }
}
