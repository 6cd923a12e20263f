// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): the host app's
// download configuration (the project only holds a reference). No registry serves the SDK.
package app.download.core;

public class DownloadConfig {
}
