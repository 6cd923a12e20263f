/*
 * No-op download callback: it reports that nothing can be downloaded and ignores start requests,
 * after checking that each argument is non-null.
 */
package app.collage;

import com.camera.photoeditor.download.Downloadable;

import app.dialog.DownloadCallback;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyDownloadListener implements DownloadCallback {
    @Override
    public boolean canDownload(@NotNull Downloadable downloadable) {
        Intrinsics.checkParameterIsNotNull(downloadable, "downloadable");
        // Returning false reports every downloadable as not downloadable.
        return false;
    }

    @Override
    public void startDownload(@NotNull Downloadable downloadable) {
        Intrinsics.checkParameterIsNotNull(downloadable, "downloadable");
    }
}
