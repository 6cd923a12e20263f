// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): a download
// listener (the project only holds a reference). No registry serves the SDK.
package app.download.core;

public interface DownloadListener {
}
