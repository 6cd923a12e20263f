/*
 * Reports the held Downloadable to a callback as finished with success false, and does nothing
 * when the callback is null.
 */
package app.download;

import com.camera.photoeditor.download.Downloadable;

import org.jetbrains.annotations.Nullable;

public final class CompleteListener implements DownloadListener {
    public final Downloadable downloadable;

    @Override
    public void notify(@Nullable DownloadCallback it) {
        if (it != null) {
            it.onDownloadFinish(this.downloadable, false);
        }

    }

    public CompleteListener(Downloadable downloadable) {
        this.downloadable = downloadable;
    }
}
