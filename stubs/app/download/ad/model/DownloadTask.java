// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): a download
// request. No registry serves the SDK; only the members the project calls.
package app.download.ad.model;

public interface DownloadTask {
    boolean isAd();
}
