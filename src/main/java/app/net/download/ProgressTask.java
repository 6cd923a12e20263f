/*
 * Task that forwards progress values to an optional ProgressCallback. Cancelling drops that
 * callback, so no progress arrives afterwards.
 */
package app.net.download;

import app.progress.Task;
import app.progress.TaskGroup;

public class ProgressTask extends Task {

    public ProgressCallback progressListener;

    public ProgressTask(TaskGroup group) {
        super(group);
    }

    @Override
    public void cancel() {
        super.cancel();
        progressListener = null;
    }

    @Override
    public void setProgress(float progress) {
        // The local copy guards against cancel nulling the field between the check and the call.
        final ProgressCallback callback = progressListener;
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    public interface ProgressCallback {
        void onProgress(float progress);
    }
}
