/*
 * Wraps a DownloadCallback and passes start, progress and finish events to it unchanged, with the
 * same downloadable and values. It adds no filtering and keeps no state, so the wrapped listener
 * sees exactly what this one receives.
 */
package app.sticker.download;

import app.download.DownloadCallback;

import com.camera.photoeditor.download.Downloadable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ForwardingDownloadListener implements DownloadCallback {
    public final DownloadCallback listener;

    public ForwardingDownloadListener(@NotNull DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadFinish(@Nullable Downloadable downloadable, boolean success) {
        listener.onDownloadFinish(downloadable, success);
    }

    @Override
    public void onDownloadProgressUpdate(@Nullable Downloadable downloadable, int progress) {
        listener.onDownloadProgressUpdate(downloadable, progress);
    }

    @Override
    public void onDownloadWillStart(@Nullable Downloadable downloadable) {
        listener.onDownloadWillStart(downloadable);
    }
}
