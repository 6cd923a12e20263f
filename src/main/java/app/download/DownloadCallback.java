/*
 * Hooks for a download's lifecycle: before it starts, on each integer progress update, and when it
 * finishes with a success flag.
 */
package app.download;

import com.camera.photoeditor.download.Downloadable;

import org.jetbrains.annotations.Nullable;

public interface DownloadCallback {
    void onDownloadWillStart(@Nullable Downloadable downloadable);

    void onDownloadProgressUpdate(@Nullable Downloadable downloadable, int progress);

    void onDownloadFinish(@Nullable Downloadable downloadable, boolean success);
}
