/*
 * Downloads a url into a file, defaulting the path to CacheDir.buildCachePath when none is given.
 * It replaces the completion listener set by UrlRequest with one that writes the response body to
 * that path, overwriting any old file. That listener then succeeds or fails the group. execute
 * skips the network when the file already exists.
 */
package app.net.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ad.tracking.event.ErrorInfo;
import app.bitmap.load.CacheDir;
import app.http.HttpTask;

public class FileRequest extends UrlRequest {
    public final String filePath;

    public FileRequest(Context context, String url, String cachePath) {
        super(url);

        if (TextUtils.isEmpty(cachePath)) {
            this.filePath = CacheDir.buildCachePath(context, url);
        } else {
            this.filePath = cachePath;
        }

        // Replaces the ResponseListener set by the UrlRequest constructor, so success needs both a
        // successful response and a completed file write.
        httpRequest.listener = new HttpTask.CompletionListener() {
            @Override
            public void onFailure(HttpTask request, ErrorInfo result) {
                fail(result);
            }

            @Override
            public void onSuccess(HttpTask request) {
                if (request.isSuccessful()) {

                    byte[] data = request.responseBody;

                    String cacheFilePath = filePath;
                    boolean success = false;
                    FileOutputStream fos = null;
                    try {
                        //create the folder if not exists
                        File file = new File(cacheFilePath);
                        File parent = file.getParentFile();
                        // With no parent directory nothing is written and success stays false,
                        // which leads to the -1000 failure below.
                        if (parent != null) {
                            parent.mkdirs();
                            fos = new FileOutputStream(cacheFilePath, false);

                            fos.write(data);
                            fos.flush();
                            fos.close();
                            success = true;
                        }
                    } catch (IOException e) {
                        // On a write error the stream is closed and the partly written file
                        // deleted, so a later execute does not treat it as a cached hit.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }

                        File file = new File(cacheFilePath);
                        file.delete();
                    }

                    if (success) {
                        succeed();
                    } else {
                        // Local write failures are reported with code -1000 and an empty message,
                        // while HTTP failures pass the task's own result instead.
                        ErrorInfo result = new ErrorInfo(-1000, "");
                        fail(result);
                    }
                } else {
                    ErrorInfo result = request.result;
                    fail(result);
                }
            }
        };
    }

    @Override
    public void execute() {
        // Any existing file at the path counts as done, whatever its content or age.
        if (!TextUtils.isEmpty(filePath) &&
                new File(filePath).exists()) {
            succeed();
        } else {
            super.execute();
        }
    }
}
