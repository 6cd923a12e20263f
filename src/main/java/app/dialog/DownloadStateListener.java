/*
 * Receives state changes for a downloadable element as DialogState values, along with a separate
 * completion notice.
 */
package app.dialog;

import com.camera.photoeditor.download.Downloadable;

import org.jetbrains.annotations.NotNull;

public interface DownloadStateListener {

    void onDownloadCompleted(@NotNull Downloadable element);

    void onDownloadStateChanged(@NotNull Downloadable element, @NotNull DialogState state);
}
