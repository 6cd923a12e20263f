/*
 * Runs one HTTP request described by a DownloadOptions and streams the response body either to a
 * file or into memory. The request runs inline when sync is set; otherwise it runs on a new worker
 * thread, with a timeout task posted to the handler. Results go back through postIfActive, which
 * runs them on the handler and drops them once canceled is set. On success, the finish task swaps
 * the listener's temp file into the updater's local path, saves cache metadata to preferences, and
 * reports through RemoteConfigUpdater.onUpdateCompleted. Callers set handler, listener and config,
 * then call execute2 once while the state is Init.
 */
package app.net.download2;

import android.os.Handler;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ad.tracking.event.ErrorInfo;
import app.http.connection.HttpConnection;
import app.prefs2.PreferencesBase;
import app.storage.FileEntry;
import app.storage.RemoteConfigUpdater;

public class DownloadConnection {
    public DownloadOptions config;
    public Handler handler;
    public HttpConnection client;
    /**
     * Written by the timeout task on the handler thread and read by the worker thread, so it is
     * volatile; once true, the read loop stops at its next check and postIfActive drops every
     * later callback.
     */
    public volatile boolean canceled;
    /**
     * When true, execute2 runs the request on the calling thread and postIfActive runs tasks
     * inline instead of posting them to the handler.
     */
    public boolean sync;
    public Listener listener;
    /**
     * Set only on the asynchronous path of execute2; the worker removes it from the handler after
     * execute returns.
     */
    public Runnable timeoutTask;
    /**
     * Only Init is accepted by execute2; it becomes Running there, and then Finished or Failed
     * inside tasks run through postIfActive or the timeout.
     */
    public State state;
    public ErrorInfo error;
    /**
     * Stays -1 until the server answers, so isSuccessful is false for a request that never got a
     * response.
     */
    public int responseCode;
    /**
     * One entry per header name, with multiple values joined by commas; it is replaced with a new
     * map once the response arrives.
     */
    public Map<String, String> responseHeaders;


    /**
     * Requests default to GET; the URL and other settings live in config.
     */
    public DownloadConnection(String url) {
        sync = false;
        canceled = false;
        error = null;
        state = State.Init;
        responseCode = -1;
        responseHeaders = new HashMap<String, String>();
        config = new DownloadOptions(url);
        config.method = HttpConnection.HttpMethod.GET;
    }

    public long getContentLength() {
      long size = 0;
      try {
          // A missing header passes null to parseLong, which throws NumberFormatException, and the
          // catch turns that into 0; for example "1024" gives 1024 and an absent header gives 0.
          size = Long.parseLong(responseHeaders.get("Content-Length"));
      }
      catch(Exception ex) { }
      return size;
    }

    /**
     * Each accepted entry replaces any existing value list for that key with a one-element list.
     * Empty keys, null values and Content-Length in any letter case are skipped. The method
     * returns this so calls can be chained.
     */
    public DownloadConnection addHeaders(Map<String,String> headers) {
        DownloadOptions.HeaderMap map = config.headers;
        Objects.requireNonNull(map);

        if(!headers.isEmpty()) {
            for(Map.Entry<String,String> e : headers.entrySet()) {
                String key = e.getKey(), value = e.getValue();
                if (TextUtils.isEmpty(key) || value == null || key.equalsIgnoreCase("Content-Length")) {
                    continue;
                }

                ArrayList<String> vals = new ArrayList<String>(1);
                vals.add(value);
                map.values.put(key, vals);
            }

        }
        return this;
    }

    public interface Listener {
    }

    /**
     * canceled is checked twice: once before scheduling and again when the task runs, so a cancel
     * that lands between posting and running still drops the task. If sync is false and handler is
     * null, the task is silently discarded.
     */
    public final void postIfActive(final Runnable r) {
        if(canceled) {
            return;
        }

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if(canceled) {
                    return;
                }
                r.run();
            }
        };

        if(sync) {
            task.run();
        }
        else if(handler != null) {
            handler.post(task);
        }
    }

    /**
     * Marks the connection Failed and reports failure (false, false) to the listener's updater on
     * the handler. It does not store paramError; callers assign the error field themselves.
     */
    public void fail(final ErrorInfo paramError) {
        postIfActive(new Runnable() {
            @Override
            public void run() {
                state = State.Failed;
                if(listener != null) {
                    FileEntry callback = (FileEntry) listener;
                    callback.updater.getClass().getSimpleName();
                    RemoteConfigUpdater.onUpdateCompleted(callback.updater, false, false);
                }
            }
        });
    }

    /**
     * The state must be Finished, no error may be set, and the code must lie in [200, 400). For
     * example, 304 passes, while 404 or the initial -1 fail.
     */
    public boolean isSuccessful() {
        boolean success = (state == State.Finished) & (error == null);
        int code = responseCode;
        success &= (code >= 200) && (code < 400);
        return success;
    }

    public enum State {
        Init, Running, Finished, Failed, Canceled
    }

    /**
     * A connection is single use: a second call finds the state past Init, then returns and
     * reports error -101. In sync mode the result of execute comes back directly. In async mode
     * the method returns null at once and the outcome arrives through the listener.
     */
    public final ErrorInfo execute2() {
        error = null;
        if(state != State.Init) {
            error = new ErrorInfo(-101, "Connection has run!");
            fail(error);
            return error;
        }
        state = State.Running;
        if(sync) {
            return execute();
        }

        // Fires config.timeout ms after posting unless the worker removes it first. It reports
        // failure, sets canceled so the worker stops and its later posts are dropped, and clears
        // listener so nothing is reported twice.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                state = State.Failed;
                if(listener != null) {
                    FileEntry callback = (FileEntry) listener;
                    callback.updater.getClass().getSimpleName();
                    RemoteConfigUpdater.onUpdateCompleted(callback.updater, false, false);
                }
                canceled = true;
                listener = null;
                if(timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                }
            }
        };

        // The timer is posted before the thread starts, so the timeout covers the whole run,
        // including connecting.
        handler.postDelayed(timeoutTask, config.timeout);
        Thread communicationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                execute();
                // Removing the task only prevents a timeout that has not yet fired; one that
                // already ran has set canceled and cannot be undone.
                handler.removeCallbacks(timeoutTask);
            }
        });
        communicationThread.start();
        return null;
    }

    /**
     * @return null for succeed
     */
    public ErrorInfo execute() {
        // A canceled connection returns -104 without notifying the listener, since postIfActive
        // would drop the report anyway.
        if (canceled) {
            String msg = "connection is canceled";
            error = new ErrorInfo(-104, msg);
            return error;
        }

        try {
            // An invalid URL yields -103 with the exception message appended, and failure is
            // reported.
            HttpConnection.checkUrl(config.url);
        } catch (Exception ex) {
            fail(error = new ErrorInfo(-103, "URL is invalid:" + ex.getMessage()));
            return error;
        }

        try {
            // With non-empty params, a static opener is chosen for the five listed methods;
            // without params, the plain constructor is used with config.method.
            if (config.params != null && config.params.size() > 0) {
                switch (config.method) {
                    case POST: {
                        client = HttpConnection.openPost(config.url, config.params, true);
                        break;
                    }
                    case PUT: {
                        client = HttpConnection.openPut(config.url, config.params, true);
                        break;
                    }
                    case GET: {
                        client = HttpConnection.openGet(config.url, config.params, true);
                        break;
                    }
                    case DELETE: {
                        client = HttpConnection.openDelete(config.url, config.params, true);
                        break;
                    }
                    case PATCH: {
                        client = HttpConnection.openPatch(config.url, config.params, true);
                        break;
                    }
                }
            } else {
                client = new HttpConnection(config.url, config.method);
            }

            HttpConnection conn = client;
            conn.setDoInput(config.hasResponseBody);
            conn.setConnectTimeout(config.timeout);
            conn.setReadTimeout(config.readTimeout);
            conn.setDoOutput(config.hasRequestBody);

            // The body and the input and output flags come from config, so the caller decides
            // whether a request or response body exists.
            conn.setBody(config.body);

            // multiple values of a header are joined with ';', User-Agent is skipped
            Map<String, ArrayList<String>> requestHeaders = config.headers.getAll();
            if (requestHeaders != null && !requestHeaders.isEmpty()) {
                for (Map.Entry<String, ArrayList<String>> entry : requestHeaders.entrySet()) {
                    List<String> values = entry.getValue();
                    if (values != null && values.size() > 0) {
                        String key = entry.getKey();
                        if (key.equalsIgnoreCase("User-Agent")) {
                            continue;
                        }
                        // For example, values ["a", "b"] are sent as "a;b"; headers with a null or
                        // empty value list are not sent.
                        StringBuilder builder = new StringBuilder(values.get(0));
                        for (int i = 1; i < values.size(); i++) {
                            builder.append(";");
                            builder.append(values.get(i));
                        }
                        conn.setRequestHeader(key, builder.toString());
                    }
                }
            }

            HttpConnection.HttpMethod method = config.method;
            // Multipart writing happens only for POST with a non-empty parts list; an IOException
            // here yields -105.
            if (method == HttpConnection.HttpMethod.POST || method == HttpConnection.HttpMethod.PUT) {
                if (method == HttpConnection.HttpMethod.POST) {
                    if (config.parts != null && config.parts.size() > 0) {
                        try {
                            for (Placeholder part : config.parts) {
                                conn.writeMultiPart(null, null);
                            }
                        } catch (IOException ex) {
                            String msg = "Upload Multi Parts IO Exception:" + ex.getMessage();
                            error = new ErrorInfo(-105, msg);
                            fail(error);
                            return error;
                        }
                    }
                }
            }

            // Cancellation is checked again before waiting on the server, because the timeout may
            // have fired during setup.
            if (canceled) {
                String msg = "connection is canceled";
                error = new ErrorInfo(-104, msg);
                return error;
            }

            responseCode = conn.getResponseCode();

            conn.connect();
            // Each header's list of values is joined with commas; for example, two values x and y
            // become "x,y".
            Map<String, List<String>> headers = conn.getHeaderFields();
            responseHeaders = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                String k = entry.getKey();
                String val = TextUtils.join(",", entry.getValue());
                responseHeaders.put(k, val);
            }

            postIfActive(new Runnable() {
                @Override
                public void run() {

                }
            });

            long bytesWritten;
            long contentLength = 0;
            int bytesRead;
            byte[] buffer;

            int bufferSize = config.bufferSize;
            // With a target file, any response other than 206 Partial Content deletes the existing
            // file and writes it fresh, while a 206 opens it in append mode so the new bytes
            // follow the existing ones.
            if (config.file != null) {
                try {
                    if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
                        config.file.delete();
                    }

                    FileOutputStream outStream = new FileOutputStream(config.file, responseCode == HttpURLConnection.HTTP_PARTIAL);
                    config.outputStream = new BufferedOutputStream(outStream);
                } catch (Exception ex) {
                    // If the file cannot be deleted or opened, the result is -102 and failure is
                    // reported.
                    fail(error = new ErrorInfo(-102, "download file can't access"));
                    return error;
                }
            }

            InputStream stream;
            try {
                // If opening the response stream throws, the file stream is closed first so its
                // handle is released; the rethrown exception then reaches the outer catch as error
                // -1.
                stream = new BufferedInputStream(conn.getInputStream(), bufferSize);
            } catch (Exception ex) {
                if (config.file != null) {
                    try {
                        config.outputStream.close();
                    } catch (IOException closeEx) {
                    }
                }
                throw ex;
            }
            bytesWritten = 0;
            buffer = new byte[bufferSize];
            contentLength = getContentLength();
            ByteArrayOutputStream bytesOutput = new ByteArrayOutputStream();

            try {
                do {
                    // The loop ends at end of stream or on cancellation. After a cancellation, the
                    // partial data is kept and the finish task is posted but dropped by
                    // postIfActive.
                    if ((bytesRead = stream.read(buffer)) == -1 || canceled) {
                        // finished or cancelled
                        break;
                    }

                    // Only bytesRead bytes are copied, because the last read usually fills only
                    // part of the buffer.
                    byte[] datas = new byte[bytesRead];
                    System.arraycopy(buffer, 0, datas, 0, bytesRead);

                    bytesWritten += bytesRead;
                    // Without an output stream, the body is gathered in memory instead of on disk.
                    if (config.outputStream == null) {
                        bytesOutput.write(datas);
                    }
                    else {
                        config.outputStream.write(datas);
                    }

                    postIfActive(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                } while (true);

                if (config.outputStream == null) {
                    bytesOutput.toByteArray();
                }
                else {
                    config.outputStream.flush();
                }

            } catch (IOException ex) {
                // A read or write failure during the transfer yields -105; the finally block still
                // closes both streams.
                String msg = "Get Response Data Bytes, Exception:" + ex.getMessage();
                error = new ErrorInfo(-105, msg);
                fail(error);
                return error;
            } finally {
                try {
                    stream.close();
                } catch (IOException ex) {
                }
                try {
                    bytesOutput.close();
                    if (config.outputStream != null) {
                        try {
                            config.outputStream.flush();
                        } finally {
                            config.outputStream.close();
                        }
                    }
                } catch (IOException ex) {
                }
            }

            // Runs on the handler as the final step. A successful 304 reports (true, false) and
            // leaves the files alone. Any other success moves the listener's tempFile to the
            // updater's localFilePath and stores fresh cache metadata.
            postIfActive(new Runnable() {
                @Override
                public void run() {
                    state = State.Finished;
                    if (listener != null) {
                        FileEntry callback = (FileEntry) listener;
                        if (isSuccessful()) {
                            callback.updater.getClass().getSimpleName();
                            if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                                callback.updater.getClass().getSimpleName();
                                RemoteConfigUpdater.onUpdateCompleted(callback.updater, true, false);
                                return;
                            }
                            callback.updater.getClass().getSimpleName();
                            File file = new File(callback.updater.localFilePath);
                            // An existing local file is deleted, and its cache info and saved
                            // preference are cleared first, so a failed rename leaves no metadata
                            // pointing at a deleted file.
                            if (file.exists()) {
                                RemoteConfigUpdater updater = callback.updater;
                                RemoteConfigUpdater.CacheInfo info = updater.cacheInfo;
                                PreferencesBase prefs = updater.getConfigStore(updater.configName);
                                info.remoteUrl = "";
                                info.localFilePath = "";
                                info.lastModified = "";
                                info.eTag = "";
                                prefs.remove("lastModifyInfo");
                                file.delete();
                            }
                            if (callback.tempFile.renameTo(file)) {
                                RemoteConfigUpdater updater = callback.updater;
                                RemoteConfigUpdater.CacheInfo info = updater.cacheInfo;
                                info.remoteUrl = updater.url;
                                info.localFilePath = updater.localFilePath;
                                info.lastModified = responseHeaders.get("Last-Modified");
                                // The HashMap keys are case-sensitive, so "ETag" is tried before
                                // "Etag".
                                callback.updater.cacheInfo.eTag = responseHeaders.get("ETag") != null ? responseHeaders.get("ETag") : responseHeaders.get("Etag");
                                RemoteConfigUpdater savingUpdater = callback.updater;
                                RemoteConfigUpdater.CacheInfo savedInfo = savingUpdater.cacheInfo;
                                PreferencesBase prefs = savingUpdater.getConfigStore(savingUpdater.configName);
                                // The four cache fields are saved as one JSON string under
                                // "lastModifyInfo"; if building the JSON throws, null is stored
                                // instead.
                                JSONObject object = new JSONObject();
                                String json = null;
                                try {
                                    object.put("remoteUrl", savedInfo.remoteUrl);
                                    object.put("localFilePath", savedInfo.localFilePath);
                                    object.put("lastModified", savedInfo.lastModified);
                                    object.put("eTag", savedInfo.eTag);
                                    json = object.toString();
                                } catch (JSONException ex) {
                                }
                                prefs.putString("lastModifyInfo", json);
                                callback.updater.getClass().getSimpleName();
                                RemoteConfigUpdater finishedUpdater = callback.updater;
                                String lastModified = finishedUpdater.cacheInfo.lastModified;
                                RemoteConfigUpdater.onUpdateCompleted(finishedUpdater, true, true);
                                return;
                            }
                        }
                        // Reached when the request was not successful or the rename failed, and
                        // reported as (false, false).
                        callback.updater.getClass().getSimpleName();
                        RemoteConfigUpdater.onUpdateCompleted(callback.updater, false, false);
                    }
                }
            });

            return null;
        } catch (Exception ex) {
            String msg = "Exception:" + ex.getMessage();
            error = new ErrorInfo(-1, msg);
            fail(error);
            return error;
        }
        finally {
            // Runs even after the success return, so the connection is closed before the posted
            // finish task runs; any error here, such as a client that was never assigned, is
            // ignored.
            try {
                client.disconnect();
            }
            catch(Exception ex) { }
        }
    }

}
