/*
 * Reports the runnable's Downloadable as finished with success false to a non-null callback, then
 * calls finishTask on the runnable's manager.
 */
package app.download;

import org.jetbrains.annotations.Nullable;

public final class FinishListener implements DownloadListener {
    public final DownloadRunnable runnable;

    @Override
    public void notify(@Nullable DownloadCallback it) {
        if (it != null) {
            it.onDownloadFinish(this.runnable.downloadable, false);
        }

        // Runs even when the callback is null, so finishTask is called once for every notify call.
        runnable.manager.finishTask(runnable.downloadable);
    }

    public FinishListener(DownloadRunnable runnable) {
        this.runnable = runnable;
    }
}
