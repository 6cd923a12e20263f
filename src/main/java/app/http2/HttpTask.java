/*
 * Runs one HTTP request on a worker thread and reports the outcome through a Handler tied to the
 * thread that called start2. The caller builds the task, adds headers and sets listeners, then
 * calls start2. start2 arms a 60-second timeout and starts ExecuteTask, whose call to execute
 * opens the connection and uploads a stream or form parts. execute then reads the status and
 * headers and stores the body in memory or writes it to a file. Success, failure and progress work
 * from execute goes through postIfActive, so none of it reaches a listener once release sets
 * canceled. The public fields are shared by the worker and handler threads, and only canceled is
 * volatile.
 */
package app.http2;

import android.os.Handler;
import android.text.TextUtils;

import app.autopilot.util.ErrorInfo;
import app.autopilot.util.Logger;
import app.download.DownloadListener;
import app.download.DownloadTask;
import app.helpers.AppHelpers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpTask {
    /**
     * start2 moves Init to Running; the posted success task sets Finished, and the failure and
     * timeout tasks set Failed.
     */
    public enum RequestState {
        Init, Running, Finished, Failed, Canceled;
    }

    /**
     * Called on the handler thread: onSuccess after the whole body has been read, onFailure with
     * an ErrorInfo whose code marks the failing stage.
     */
    public interface ResultListener {
        void onSuccess(HttpTask request);
        void onFailure(HttpTask request, ErrorInfo error);
    }

    public interface ProgressListener {
    }

    /**state*/
    public RequestState state = RequestState.Init;
    /**
     * Volatile because release writes it on one thread while the worker loops and the handler
     * tasks read it on others.
     */
    public volatile boolean canceled = false;

    /**http request*/
    public HttpConnection2 connection;
    /**
     * Holds what execute reads: url, method, headers, form parts, upload stream, target file and
     * buffer sizes.
     */
    public HttpRequest request;

    /**http response*/
    public int responseCode = -1;
    public String responseMessage = "";
    /**
     * Replaced by a fresh map once the response arrives, with each header's values joined by
     * commas.
     */
    public Map<String, String> responseHeaders = new HashMap<>();
    /**
     * Stays empty when the body is streamed to request.file.
     */
    public byte[] responseBody = new byte[0];

    /**
     * Parses the Content-Length header, looked up by that exact key. If it is missing or not a
     * number, the exception gives 0: "2048" gives 2048, while an absent header gives 0.
     */
    public long getContentLength() {
        long contentLength = 0L;
        try {
            contentLength = Long.parseLong(responseHeaders.get("Content-Length"));
        } catch (Exception e) {
            // no content length
        }
        return contentLength;
    }

    /**request error*/
    public ErrorInfo error = null;

    /**callbacks*/
    public ResultListener listener;
    public ProgressListener progressListener;

    /**
     * Created by start2 on the calling thread's Looper. It stays null before that, in which case
     * postIfActive posts nothing.
     */
    public Handler handler;
    /**
     * Set only by start2; release and ExecuteTask remove it from the handler.
     */
    public Runnable timeoutTask;


    public HttpTask(String url, HttpConnection2.Method method) {
        this.state = RequestState.Init;
        this.request = new HttpRequest(url);
        this.request.method = method;
    }


    /**
     * Empty keys and Content-Length in any letter case are dropped. Repeated keys collect values
     * in order, and execute later sends them as one header.
     */
    public HttpTask addHeader(String key, String value) {
        HttpRequest.HeaderStore headers = request.headers;
        if (!TextUtils.isEmpty(key) && !key.equalsIgnoreCase("Content-Length")) {
            ArrayList<String> values = headers.headerMap.get(key);
            if (values == null) {
                values = new ArrayList<>(1);
            }
            values.add(value);
            headers.headerMap.put(key, values);
        }
        return this;
    }

    /**
     * Sets canceled first so queued and in-flight work stops. It then drops both listeners and
     * removes the pending timeout.
     */
    public final void release() {
        canceled = true;
        Logger.println(3, "SharpLog", "cleanListener");
        listener = null;
        progressListener = null;
        if (timeoutTask != null) handler.removeCallbacks(timeoutTask);
    }

    /**
     * Only a task still in Init may start. Any later call fails with -101 through the handler
     * instead of running the request again.
     */
    public void start2() {
        handler = new Handler();
        error = null;
        if (state == RequestState.Init) {
            state = RequestState.Running;
            timeoutTask = new ConnectTimeoutTask(this);
            // If execute has not returned within 60000 ms, ConnectTimeoutTask fails and releases
            // the task. Otherwise ExecuteTask removes this callback.
            handler.postDelayed(timeoutTask, 60000);
            new Thread(new ExecuteTask(this)).start();
        } else {
            error = new ErrorInfo(-101, "Connection has run!");
            postIfActive(new FailureTask(this, error));
        }
    }

    /**
     * canceled is checked when posting and again when the task runs, because release may happen
     * while the task waits in the queue.
     */
    public final void postIfActive(Runnable run) {
        if (canceled) return;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (canceled) return;
                run.run();
            }
        };
        if (handler != null) {
            handler.post(task);
        }
    }

    public void notifyFailure(ErrorInfo info) {
        postIfActive(new FailureTask(this, info));
    }

    /**
     * Needs Finished, no error, and a code from 200 to 399: 304 counts as success, while 404 or
     * the initial -1 does not.
     */
    public boolean isSuccessful() {
        return state == RequestState.Finished & error == null & (responseCode >= 200 && responseCode < 400);
    }

    /**
     * @return error, or null
     */
    public ErrorInfo execute() {
        // A task canceled before running returns -104 without posting a failure, since
        // postIfActive would drop it anyway.
        if (canceled) {
            error = new ErrorInfo(-104, "connection is canceled");
            return error;
        }
        try {
            // A URL that fails validation ends the request with -103 and the exception's message
            // before any connection is opened.
            HttpConnection2.validateUrl(request.url);
        } catch (Exception e) {
            error = new ErrorInfo(-103, AppHelpers.appendExceptionMessage(e, AppHelpers.newBuilderString("URL is invalid:")));
            notifyFailure(error);
            return error;
        }
        OutputStream ostream;
        try {
            // the open variant follows the position of the method in its enum
            switch (request.method.ordinal()) {
                case 0:
                    connection = HttpConnection2.openGet(request.url, request.filters, true);
                    break;
                case 1:
                    connection = HttpConnection2.openPost(request.url, request.filters, true);
                    break;
                case 2:
                    connection = HttpConnection2.openPut(request.url, request.filters, true);
                    break;
                case 3:
                    connection = HttpConnection2.openDelete(request.url, request.filters, true);
                    break;
                case 4:
                    connection = HttpConnection2.openHead(request.url, request.filters, true);
                    break;
            }
            // Connect and read each get their own 60000 ms limit, separate from the overall timer
            // armed in start2.
            connection.setDoInput(true);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setFollowRedirects(true);
            connection.setUserAgent(request.userAgent);
            // add extra headers
            Map<String, ArrayList<String>> headers = request.headers.getHeaderMap();
            // Keys with no values are skipped, so addHeader entries only count once they hold a
            // value.
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, ArrayList<String>> entry : headers.entrySet()) {
                    List<String> value = entry.getValue();
                    if (value == null || value.size() <= 0) {
                        continue;
                    }
                    String extraHeaderName = entry.getKey();
                    // User-Agent comes from setUserAgent above, so a header of that name added by
                    // addHeader is ignored.
                    if (extraHeaderName.equalsIgnoreCase("User-Agent")) {
                        continue;
                    }
                    // Multiple values are joined with semicolons: ["a", "b"] is sent as "a;b".
                    StringBuilder headerValue = new StringBuilder(value.get(0));
                    for (int i = 1; i < value.size(); i++) {
                        headerValue.append(";").append(value.get(i));
                    }
                    connection.addRequestHeader(extraHeaderName, headerValue.toString());
                }
            }
            // send data if it's post or put
            if (request.method == HttpConnection2.Method.POST || request.method == HttpConnection2.Method.PUT) {
                // A present input stream is copied chunkSize bytes at a time, for POST or PUT, and
                // takes precedence over form parts.
                if (request.inputStream != null) {
                    InputStream in = new BufferedInputStream(request.inputStream, request.chunkSize);
                    try {
                        connection.beginRequestBody();
                        ostream = connection.getRequestBody();
                        int len;
                        byte[] buf = new byte[request.chunkSize];
                        while ((len = in.read(buf)) != -1) {
                            // Stops sending once canceled; the check after the upload then returns
                            // -104.
                            if (canceled) break;
                            ostream.write(buf, 0, len);
                            postIfActive(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    } catch (IOException e) {
                        error = new ErrorInfo(-105, "Upload File Exception:" + e.getMessage());
                        notifyFailure(error);
                        return error;
                    } finally {
                        // Both the buffered wrapper and the caller's original stream are closed,
                        // whether the copy finished, broke or failed.
                        try {
                            in.close();
                            request.inputStream.close();
                        } catch (IOException ignored) {
                            // silently
                        }
                    }
                } else if (request.method == HttpConnection2.Method.POST) {
                    // Form parts are only used for POST requests that have no input stream.
                    if (request.parts != null && request.parts.size() > 0) {
                        try {
                            for (KeyValue pairs : request.parts) {
                                connection.addFormPart(pairs.getKey(), pairs.getValue());
                            }
                        } catch (IOException e) {
                            error = new ErrorInfo(-105, "Upload Multi Parts IO Exception:" + e.getMessage());
                            notifyFailure(error);
                            return error;
                        }
                    }
                }
            }
            // check cancel
            if (canceled) {
                // Covers a cancel during upload: no response is read and no failure is posted.
                error = new ErrorInfo(-104, "connection is canceled");
                return error;
            }
            // check response code
            responseCode = connection.getResponseCode();
            responseMessage = connection.getResponseMessage();
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            responseHeaders = new HashMap<>();
            // Turns each header's list of values into one comma-joined string, for example ["a",
            // "b"] into "a,b".
            for (Map.Entry<String, List<String>> mapEntry : headerFields.entrySet()) {
                String val = TextUtils.join(",", mapEntry.getValue());
                responseHeaders.put(mapEntry.getKey(), val);
            }

            postIfActive(new Runnable() {
                @Override
                public void run() {

                }
            });

            // file download:
            if (request.file != null) {
                try {
                    // A partial response means the server resumed a range, so bytes are appended.
                    // Any other code restarts the file from empty.
                    if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
                        // 服务端不支持断点，或者 当前为开始下载
                        request.file.delete();
                    }
                    boolean append = responseCode == HttpURLConnection.HTTP_PARTIAL;
                    // Setting request.outputStream makes the read loop below write to the file
                    // instead of memory.
                    FileOutputStream fos = new FileOutputStream(request.file, append);
                    request.outputStream = new BufferedOutputStream(fos);
                } catch (Exception e) {
                    error = new ErrorInfo(-102, "download file can't access");
                    notifyFailure(error);
                    return error;
                }
            }

            // data response
            InputStream inputStream;
            // If the response stream cannot be opened, the file is closed and the exception is
            // rethrown to the outer catch, which reports -1.
            try {
                inputStream = new BufferedInputStream(connection.getInputStream(), request.bufferSize);
            } catch (Exception e) {
                if (request.outputStream != null) {
                    try {
                        request.outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw e;
            }
            byte[] buf = new byte[request.bufferSize];
            int len;
            long bytesRead = 0L;
            // Read once before the loop, so every progress task compares against the same total.
            long contentLength = getContentLength();
            ByteArrayOutputStream copyBytesStream = new ByteArrayOutputStream();
            try {
                // A cancel breaks the loop but still falls through to the success post, which
                // postIfActive then drops.
                while ((len = inputStream.read(buf)) != -1) {
                    if (canceled) break;
                    // Each chunk is copied out of buf because the next read reuses it.
                    byte[] bytes = new byte[len];
                    System.arraycopy(buf, 0, bytes, 0, len);
                    bytesRead += len;
                    if (request.outputStream == null) {
                        copyBytesStream.write(bytes);
                    } else {
                        request.outputStream.write(bytes);
                    }
                    // Captures this chunk's running total, since bytesRead keeps changing after
                    // the task is queued.
                    final long newTotal = bytesRead;
                    Runnable progress = new Runnable() {
                        @Override
                        public void run() {
                            // Reads the field once into a local, because release may set it to
                            // null on another thread.
                            ProgressListener current = progressListener;
                            // Percent is 0 when the length is unknown, 1 once the total reaches
                            // it, and the ratio otherwise: 250 of 1000 bytes gives 0.25.
                            if (current != null) {
                                float percent = contentLength <= 0L ? 0.0F
                                        : newTotal >= contentLength ? 1.0F : (float) newTotal / contentLength;
                                // The listener must be a DownloadProgressListener. Its task's
                                // listeners are copied first so the loop walks a fixed snapshot.
                                DownloadTask task = ((DownloadProgressListener) current).task;
                                for (DownloadListener downloadListener : new ArrayList<>(task.listeners)) {
                                    if (downloadListener != null) {
                                        downloadListener.onProgress(percent);
                                    }
                                }
                            }
                        }
                    };
                    postIfActive(progress);
                }
                // Only in-memory responses fill responseBody; file downloads are flushed to disk
                // instead.
                if (request.outputStream == null) {
                    responseBody = copyBytesStream.toByteArray();
                } else {
                    request.outputStream.flush();
                }
            } catch (IOException e) {
                error = new ErrorInfo(-105, "Get Response Data Bytes, Exception:" + e.getMessage());
                notifyFailure(error);
                return error;
            } finally {
                // The response stream, the buffer and the file stream are closed on every path out
                // of the read.
                try {
                    inputStream.close();
                    copyBytesStream.close();
                    if (request.outputStream != null) {
                        request.outputStream.flush();
                        request.outputStream.close();
                    }
                } catch (IOException ignored) {

                }
            }

            // State becomes Finished and onSuccess runs on the handler thread after execute has
            // already returned null.
            postIfActive(new Runnable() {
                @Override
                public void run() {
                    state = RequestState.Finished;
                    if (listener != null) listener.onSuccess(HttpTask.this);
                }
            });

            return null;
        } catch (Exception e) {
            // Any other exception, including the rethrown one from opening the response stream,
            // becomes error -1 carrying the exception's message.
            error = new ErrorInfo(-1, "Exception:" + e.getMessage());
            notifyFailure(error);
            return error;
        } finally {
            // Runs after every return inside the try, so the connection is released on success,
            // failure and cancel.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
