/*
 * Holds one upload in final fields: the URL, the queue flag, the JSON body, the HTTP method and
 * the events the body was built from. The events are kept so the request can be removed from its
 * queue and its events reported on completion.
 */
package app.autopilot.events.upload;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.List;

import autopilot.event.data.AutopilotEventData;
import app.http2.HttpConnection2;

public final class EventRequest {
	@NonNull
	public final String url;

	/**
	 * Selects the RequestBuilder2 queue that holds this request.
	 */
	public final boolean immediate;

	@NonNull
	public final JsonObject body;

	public final HttpConnection2.Method method;

	@NonNull
	public final List<AutopilotEventData> events;

	public EventRequest(
			@NonNull String url, boolean immediate, @NonNull JsonObject body, HttpConnection2.Method method,
			@NonNull List<AutopilotEventData> events) {
		this.url = url;
		this.immediate = immediate;
		this.body = body;
		this.method = method;
		this.events = events;
	}
}
