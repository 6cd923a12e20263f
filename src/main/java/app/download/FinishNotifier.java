/*
 * Reports the Downloadable reached through outer.parent.runnable as finished with success false;
 * unlike FinishListener, it calls no finishTask.
 */
package app.download;

import org.jetbrains.annotations.Nullable;

public final class FinishNotifier implements DownloadListener {
    public final FinishSource outer;

    @Override
    public void notify(@Nullable DownloadCallback it) {
        if (it != null) {
            it.onDownloadFinish(this.outer.parent.runnable.downloadable, false);
        }

    }

    public FinishNotifier(FinishSource outer) {
        this.outer = outer;
    }
}
