/*
 * Holds the two queues of requests that are built but not yet finished, and builds request bodies.
 * buildRequest creates a JSON object with the autopilot id, sdk version, a from_client flag, a
 * uids object with device and account ids, a req_meta object with reason and count, and the events
 * array. It does not queue the request itself; EventManager adds the returned requests to a queue.
 * collectEvents flattens the events of one queue so the store can take already-queued events into
 * account.
 */
package app.autopilot.events.upload;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.topic.JsonUtils;
import app.event.storage.TopicFilterBase;
import autopilot.event.data.AutopilotEventData;
import app.autopilot.deviceinfo.DeviceInfoStore;
import app.autopilot.userproperty.UserPropertyReader;
import autopilot.config.RemoteConfig;
import app.http2.HttpConnection2;

public final class RequestBuilder2 {

	@NonNull
	public final TopicFilterBase eventStore;

	@NonNull
	public final DeviceInfoStore configSource;

	@NonNull
	public final RemoteConfig sessionConfig;

	/**
	 * Filled by EventManager after each submit and emptied one request at a time by
	 * onUploadFinished. getRequests and collectEvents pick between this list and the immediate one
	 * by flag.
	 */
	public List<EventRequest> regularRequests;

	public List<EventRequest> immediateRequests;


	public RequestBuilder2(
			@NonNull TopicFilterBase eventStore,
			@NonNull DeviceInfoStore configSource, @NonNull RemoteConfig sessionConfig) {
		this.eventStore = eventStore;
		this.configSource = configSource;
		this.sessionConfig = sessionConfig;
		regularRequests = new ArrayList<>();
		immediateRequests = new ArrayList<>();
	}

	public final List<EventRequest> getRequests(boolean immediate) {
		return immediate ? immediateRequests : regularRequests;
	}

	public final EventRequest buildRequest(
			String uploadUrl, UserPropertyReader store, String accountId,
			List<AutopilotEventData> events, String submitReason, boolean isImmediate
	) {
		// events
		final JsonArray eventsArray = new JsonArray();
		final JsonObject requestBody = new JsonObject();

		// request all required parameters
		JsonUtils.addInteger(requestBody, "autopilot_id", store.getAutopilotId());
		JsonUtils.addString(requestBody, "sdk_version", store.getSdkVersion());
		requestBody.addProperty("from_client", Boolean.TRUE);

		final JsonObject uids = new JsonObject();
		JsonUtils.addString(uids, "device_id", store.getDeviceId());
		JsonUtils.addString(uids, "account_id", accountId);

		JsonUtils.addObject(requestBody, "uids", uids);

		for (final AutopilotEventData event : events) {
			eventsArray.add(event.toJson());
		}

		final JsonObject req_meta = new JsonObject();
		req_meta.addProperty("request_reason", submitReason);
		// Equals the size of the events list, for example 3 events give request_event_count 3.
		// EventManager limits each group to 20.
		req_meta.addProperty("request_event_count", events.size());
		requestBody.add("req_meta", req_meta);

		requestBody.add("events", eventsArray);

		// Every request is a POST, and the events list is stored as passed in.
		return new EventRequest(uploadUrl, isImmediate, requestBody, HttpConnection2.Method.POST, events);
	}

	public List<AutopilotEventData> collectEvents(boolean immediate) {
		ArrayList<AutopilotEventData> newItem = new ArrayList<>();
		// Builds a new list on each call, so changing it leaves the queues untouched. The result
		// is empty when no requests are queued.
		for (EventRequest itemRequest : immediate ? immediateRequests : regularRequests) {
			newItem.addAll(itemRequest.events);
		}

		return newItem;
	}
}
