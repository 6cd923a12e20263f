/*
 * Single-method receiver for one DownloadEvent, declared non-null.
 */
package app.download;

import org.jetbrains.annotations.NotNull;

public interface DownloadEventHandler {
    void handle(@NotNull DownloadEvent event);
}
