/*
 * Download task whose group is a FileRequest for one url and cache path. On finish it records the
 * state, tells the task listener, releases, then calls its own CacheCallback. Two such tasks can
 * merge when both url and file path match.
 */
package app.net.download;

import android.content.Context;
import android.text.TextUtils;

import ad.tracking.event.ErrorInfo;
import app.progress.LoadStatus;
import app.progress.Task;

public class CacheRequest extends ProgressTask {
    public interface CacheCallback {
        void onSuccess();

        void onError(ErrorInfo error);
    }

    /**
     * Extra callback run after the task listener and release; cancel clears it, so a cancelled
     * request reports nothing through it.
     */
    public CacheCallback listener3;

    @Override
    public void fail(ErrorInfo result) {
        state = LoadStatus.FAILED;
        if (listener != null) {
            listener.onFailure(this, result);
        }
        release();
        // Read into a local so a concurrent cancel clearing the field cannot null it between the
        // check and the call.
        final CacheCallback callback = listener3;
        if (callback != null) {
            callback.onError(result);
        }
    }

    @Override
    public void succeed() {
        state = LoadStatus.SUCCESS;
        if (listener != null) {
            listener.onSuccess(this);
        }
        release();
        final CacheCallback callback = listener3;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public CacheRequest(Context context, String url, String cachePath) {
        super(new FileRequest(context, url, cachePath));
    }

    @Override
    public void cancel() {
        super.cancel();
        listener3 = null;
    }

    @Override
    public boolean canMerge(Task task) {
        // Needs an exact class match, so subclasses never merge. The group casts rely on the
        // constructor always passing a FileRequest.
        if (CacheRequest.class == task.getClass()) {
            FileRequest ownRequest = (FileRequest) this.group;
            FileRequest otherRequest = (FileRequest) ((CacheRequest) task).group;
            if (TextUtils.equals(ownRequest.url, otherRequest.url) &&
                    TextUtils.equals(ownRequest.filePath, otherRequest.filePath)) {
                return true;
            }
        }
        return false;
    }
}
