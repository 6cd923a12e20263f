/*
 * Reports the held Downloadable's progress to a non-null callback, reading the shared IntRef at
 * the moment notify runs.
 */
package app.download;

import com.camera.photoeditor.download.Downloadable;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.Nullable;

public final class ProgressListener implements DownloadListener {
    public final Downloadable downloadable;
    public final Ref.IntRef progress;

    @Override
    public void notify(@Nullable DownloadCallback it) {
        if (it != null) {
            // Reading element here rather than in the constructor sends the latest value: if the
            // IntRef is set to 40 after construction, the callback receives 40.
            it.onDownloadProgressUpdate(this.downloadable, this.progress.element);
        }

    }

    public ProgressListener(Downloadable downloadable, Ref.IntRef progress) {
        this.downloadable = downloadable;
        this.progress = progress;
    }
}
