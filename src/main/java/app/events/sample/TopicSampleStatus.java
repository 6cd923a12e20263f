/*
 * Groups the sampling flags of one topic's events by event name and serializes them to JSON.
 */
package app.events.sample;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.CommonUtils;

public final class TopicSampleStatus {
	public final String topicId;

	public final Map<String, SampleEvent> eventStatuses;

	public TopicSampleStatus(String topicId, List<SampleEvent> statuses) {
		this.topicId = topicId;

		// Null entries are skipped, and a later event with the same name replaces an earlier one.
		Map<String, SampleEvent> infoMap = new HashMap<>();
		for (SampleEvent status : statuses) {
			if (status != null) {
				infoMap.put(status.eventName, status);
			}
		}
		this.eventStatuses = app.autopilot.util.CommonUtils.unmodifiableOrEmpty(infoMap);
	}

	public TopicSampleStatus(String topicId, Map<String, SampleEvent> eventStatuses) {
		this.topicId = topicId;
		// Stores the given map directly, so later changes to that map show through here.
		this.eventStatuses = eventStatuses;
	}

	@Override
	public String toString() {
		final JsonObject ret = new JsonObject();
		ret.addProperty("topicId", topicId);
		final JsonObject topicEventsInfo = new JsonObject();
		for (Map.Entry<String, SampleEvent> entry : eventStatuses.entrySet()) {
			// Each event is added as a JSON string, not as a nested object, which matches how
			// getStatus reads it back with asString and parseEvent.
			topicEventsInfo.addProperty(entry.getKey(), entry.getValue().toString());
		}
		ret.add("topicEventStatus", topicEventsInfo);
		return ret.toString();
	}
}
