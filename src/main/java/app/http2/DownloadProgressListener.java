package app.http2;

import app.download.DownloadTask;

/**
 * The progress listener of a download request: HttpTask reports each chunk's progress to the
 * listeners of the download task it carries.
 */
public class DownloadProgressListener implements HttpTask.ProgressListener {
    public final DownloadTask task;

    public DownloadProgressListener(DownloadTask task) {
        this.task = task;
    }
}
