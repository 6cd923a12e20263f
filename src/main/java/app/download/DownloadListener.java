package app.download;

import org.jetbrains.annotations.Nullable;

/**
 * Called once per registered callback. Implementations must tolerate a null callback.
 */
public interface DownloadListener {
    void notify(@Nullable DownloadCallback callback);

    /** Progress of a download, 0 to 1. */
    default void onProgress(float percent) {
    }
}
