/*
 * Lets a caller ask whether an element may be downloaded, and then start that download.
 */
package app.dialog;

import com.camera.photoeditor.download.Downloadable;

import org.jetbrains.annotations.NotNull;

public interface DownloadCallback {

    boolean canDownload(@NotNull Downloadable element);

    void startDownload(@NotNull Downloadable element);
}
