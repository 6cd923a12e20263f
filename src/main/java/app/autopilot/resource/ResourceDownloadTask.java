/*
 * Downloads one resource URL to a target path. The body goes to a temporary file beside the
 * target, is checked against the resource's MD5 checksum when one is set, and is renamed onto the
 * target only after that check passes. Success is reported through notifySuccess and failures
 * through notifyFailure. Failures seen after a response also delete the temporary file.
 * onAllTasksDone cancels and releases the HTTP request, marks the batch CANCELED and cancels any
 * pending notifier timer.
 */
package app.autopilot.resource;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import net.vallara.autopilot.core.resource.Resource;

import app.http2.HttpConnection2;
import app.http2.HttpTask;
import app.task.HandlerTimer;
import app.task.TaskBatch;
import app.task.TaskState;
import app.autopilot.util.ErrorInfo;
import app.autopilot.util.Logger;
import app.common.CommonUtils;

public class ResourceDownloadTask extends TaskBatch {


    @Override
    public void start() {
        // A null or empty URL fails at once and no request is created.
        if (TextUtils.isEmpty(resource.getUrl())) {
            notifyFailure(new ErrorInfo(-1, "Resource's url is empty"));
            return;
        }
        request = new HttpTask(resource.getUrl(), HttpConnection2.Method.GET);
        // For example, a target of "/d/t/img.png" downloads to
        // "/d/t/img.png.resource_download_tmp", so a partial body never sits at the target path.
        final File tmpFile = new File(targetPath + ".resource_download_tmp");
        request.request.file = tmpFile;
        request.listener = new HttpTask.ResultListener() {
            @Override
            public void onSuccess(HttpTask task) {
                final ErrorInfo error;
                if (task.isSuccessful()) {
                    // The checksum is optional; an empty one skips verification and goes straight
                    // to the rename.
                    if (!TextUtils.isEmpty(resource.getChecksum())) {
                        String checksum = resource.getChecksum();
                        String filePath = tmpFile.getAbsolutePath();
                        String fileHasherTag;
                        try {
                            FileInputStream fin = new FileInputStream(filePath);
                            try {
                                fileHasherTag = CommonUtils.md5Stream(fin);
                            } finally {
                                fin.close();
                            }
                        } catch (IOException e) {
                            // A read error leaves an empty hash. That cannot equal the non-empty
                            // checksum, so an unreadable file counts as a mismatch.
                            fileHasherTag = "";
                        }
                        if (!TextUtils.equals(checksum, fileHasherTag)){
                            error = new ErrorInfo(-1, "The download file's md5 != checksum(" + resource.getChecksum() + ")");
                            tmpFile.delete();
                            notifyFailure(error);
                            return;
                        }
                    }
                    // renameTo reports failure by returning false rather than throwing; that case
                    // falls through to the delete and failure below.
                    if (tmpFile.renameTo(new File(targetPath))) {
                        notifySuccess();
                        return;
                    } else {
                        error = new ErrorInfo(-1, "Rename from (" + tmpFile.getAbsolutePath() + ") to (" + targetPath + ") failed");
                    }
                } else {
                    error = new ErrorInfo(-1, "download failed with response code '" + task.responseCode + "'");
                }
                // Reached after a failed rename or a response that is not successful.
                tmpFile.delete();
                notifyFailure(error);
            }
            @Override
            public void onFailure(HttpTask task, ErrorInfo error) {
                // Transport failures are passed on as given, and the temporary file is not deleted
                // here.
                notifyFailure(error);
            }
        };
        // Results arrive in the listener set above.
        request.start2();
    }

    @Override
    public void onAllTasksDone() {
        if (request != null) {
            Logger.println(3, "SharpLog", "cancel has been invoked");
            // The state is marked Canceled before release.
            request.state = HttpTask.RequestState.Canceled;
            request.release();
        }
        state = TaskState.CANCELED;
        // Read into a local before the null check, then the field is cleared so a repeated call
        // finds no timer to cancel.
        HandlerTimer timer = this.notifier;
        if (timer != null) {
            timer.cancel();
            this.notifier = null;
        }
    }

    public ResourceDownloadTask(Resource resource, String targetPath) {
        this.resource = resource;
        this.targetPath = targetPath;
    }

    public HttpTask request;
    public Resource resource;
    public String targetPath;
}
