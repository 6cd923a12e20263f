/*
 * Tells a non-null callback that the held Downloadable's download is about to start; a null
 * callback is skipped.
 */
package app.download;

import com.camera.photoeditor.download.Downloadable;

import org.jetbrains.annotations.Nullable;

public final class WillStartListener implements DownloadListener {
    public final Downloadable downloadable;

    @Override
    public void notify(@Nullable DownloadCallback callback) {
        if (callback != null) {
            callback.onDownloadWillStart(this.downloadable);
        }
    }

    public WillStartListener(Downloadable downloadable) {
        this.downloadable = downloadable;
    }
}
