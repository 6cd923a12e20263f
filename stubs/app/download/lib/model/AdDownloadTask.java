// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): the download
// request of an ad, with its download mode. No registry serves the SDK; only the members the project calls.
package app.download.lib.model;

import app.download.ad.model.DownloadTask;

public class AdDownloadTask implements DownloadTask {
    private final int downloadMode;

    public AdDownloadTask(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    @Override
    public boolean isAd() {
        return true;
    }

    public int getDownloadMode() {
        return downloadMode;
    }
}
