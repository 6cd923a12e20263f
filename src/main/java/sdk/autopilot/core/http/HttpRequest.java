package sdk.autopilot.core.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.autopilot.util.ErrorInfo;
import app.http2.HttpConnection2;
import app.http2.SignedRequest;
import app.task.TaskState;
import app.topic.TaskExecutor;

/**
 * A JSON request to the autopilot servers: the payload goes out as the signed form (SignedRequest,
 * signed with the manifest's meta-data net.vallara.autopilot.SignatureKey and sent with
 * net.vallara.autopilot.SigKv) on a worker thread, and the JSON answer comes back to the listener on
 * the autopilot's serial thread (TaskExecutor.runSerial), where its callers keep their queues. An
 * answer that is not 2xx, or whose meta_code is set and not 200, is a failure whose extras hold
 * meta_code and error_message.
 */
public class HttpRequest {

    public interface Listener {
        void onFetchSuccess(JsonObject result);

        void onFetchFailure(ErrorInfo error);
    }

    public Listener listener;
    public volatile TaskState state = TaskState.INIT;
    public final SignedRequest request;

    public HttpRequest(Context context, String url, HttpConnection2.Method method, JsonObject payload) {
        request = new SignedRequest(url, method, payload);
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (metaData != null) {
            request.secret = metaData.getString("net.vallara.autopilot.SignatureKey");
            request.sigKey = metaData.getString("net.vallara.autopilot.SigKv");
        }
    }

    public void execute() {
        if (state != TaskState.INIT) {
            return;
        }
        state = TaskState.RUNNING;
        new Thread(this::run, "AutopilotHttpRequest").start();
    }

    public void cancel() {
        state = TaskState.CANCELED;
        request.canceled = true;
    }

    private void run() {
        ErrorInfo error;
        try {
            error = request.execute();
        } catch (RuntimeException e) {
            error = new ErrorInfo(-108, "signing failed: " + e);
        }
        JsonObject answer = null;
        try {
            JsonElement parsed = JsonParser.parseString(new String(request.responseBody, StandardCharsets.UTF_8));
            answer = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException ignored) {
        }
        final JsonObject result = answer;
        final ErrorInfo failure = error;
        TaskExecutor.runSerial(() -> deliver(result, failure));
    }

    private void deliver(JsonObject answer, ErrorInfo error) {
        int metaCode = answer != null && answer.has("meta_code") ? answer.get("meta_code").getAsInt() : 200;
        boolean ok = error == null && request.responseCode >= 200 && request.responseCode < 300 && metaCode == 200 && answer != null;
        if (state == TaskState.CANCELED) {
            return;
        }
        state = ok ? TaskState.SUCCESS : TaskState.FAILED;
        Listener current = listener;
        if (current == null) {
            return;
        }
        if (ok) {
            current.onFetchSuccess(answer);
            return;
        }
        if (error == null) {
            Map<String, Object> extras = new HashMap<>();
            if (answer != null && answer.has("meta_code")) {
                extras.put("meta_code", metaCode);
                extras.put("error_message", answer.has("error_message") ? answer.get("error_message").getAsString() : "");
            }
            error = new ErrorInfo(request.responseCode, "HTTP " + request.responseCode + " " + request.responseMessage, extras);
        }
        current.onFetchFailure(error);
    }
}
