package app.download;

import com.camera.photoeditor.download.Downloadable;

/**
 * Tells the item's callbacks that its download finished without success (each report clears the
 * task on the manager), then starts the download again.
 */
public final class DownloadRunnable implements Runnable {
    public final Downloadable downloadable;
    public final DownloadManager2 manager;

    @Override
    public final void run() {
        // The listener keeps this runnable so it can reach both the downloadable and the manager.
        this.manager.notifyListeners(this.downloadable.getDownloadUrl(), new FinishListener(this));
        this.manager.startTask(this.downloadable);
    }

    public DownloadRunnable(DownloadManager2 manager, Downloadable downloadable) {
        this.manager = manager;
        this.downloadable = downloadable;
    }
}
