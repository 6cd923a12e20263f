/*
 * HTTP listener bound to one EventRequest. On success or failure it logs and then calls
 * onUploadFinished with true or false, so the request leaves its queue either way. If
 * UploadManager has no listener, nothing is notified and the request stays queued.
 */
package app.autopilot.events.upload;

import android.util.Log;

import com.google.gson.JsonObject;

import app.topic.JsonUtils;
import sdk.autopilot.core.http.HttpRequest;
import app.autopilot.util.CommonUtils;
import app.autopilot.util.ErrorInfo;
import app.autopilot.util.Logger;

public class SubmitCallback implements HttpRequest.Listener {
	public final UploadManager manager;
	public final JsonObject body;
	public final EventRequest request;

	public SubmitCallback(UploadManager manager, JsonObject body, EventRequest eventRequest) {
		this.manager = manager;
		this.body = body;
		this.request = eventRequest;
	}

	@Override
	public void onFetchSuccess(JsonObject json) {
		if (CommonUtils.isDebuggable(manager.context)) {
			Logger.println(Log.DEBUG, "Autopilot-Submit-Response", JsonUtils.toPrettyString(body));
		}

		Logger.println(Log.DEBUG, "Autopilot-Submit-Response", "Success");
		if (CommonUtils.isDebuggable(manager.context)) {
			Logger.println(Log.DEBUG, "Autopilot-Submit-Response",
			               JsonUtils.formatJson(request.body.toString()));
		}

		UploadManager.UploadListener listener = manager.listener;
		// UploadListener declares no methods, so the cast is needed to reach onUploadFinished. A
		// listener of any other type would throw ClassCastException here.
		if (listener != null) {
			((EventManager) listener).onUploadFinished(request, true);
		}

	}

	@Override
	public void onFetchFailure(ErrorInfo errorInfo) {
		Logger.println(Log.DEBUG, "Autopilot-Submit-Response", "Failed : " + errorInfo.toString());
		if (CommonUtils.isDebuggable(manager.context)) {
			Logger.println(Log.DEBUG, "Autopilot-Submit-Response",
			               JsonUtils.toPrettyString(body));
		}

		UploadManager.UploadListener listener = manager.listener;
		if (listener != null) {
			((EventManager) listener).onUploadFinished(request, false);
		}
	}
}
