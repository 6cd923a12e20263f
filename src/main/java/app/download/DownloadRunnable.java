package app.download;

import com.camera.photoeditor.download.Downloadable;

/**
 * Starts the download, then registers the task on the manager.
 */
public final class DownloadRunnable implements Runnable {
    public final Downloadable downloadable;
    public final DownloadManager2 manager;

    @Override
    public final void run() {
        // The listener keeps this runnable so it can reach both the downloadable and the manager.
        this.manager.download(this.downloadable.getDownloadUrl(), new FinishListener(this));
        DownloadManager2.access$startTask(this.manager, this.downloadable);
    }

    public DownloadRunnable(DownloadManager2 manager, Downloadable downloadable) {
        this.manager = manager;
        this.downloadable = downloadable;
    }
}
