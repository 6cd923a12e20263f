/*
 * Holds one event's sampling flag and converts it to and from a flat JSON object with the keys
 * event_name and isSampleEvent.
 */
package app.events.sample;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import app.topic.JsonUtils;

public final class SampleEvent {
	public final String eventName;

	public final boolean isSampleEvent;

	public SampleEvent(@NonNull String eventName, boolean isSampleEvent) {
		this.eventName = eventName;
		this.isSampleEvent = isSampleEvent;
	}

	@Nullable
	public static SampleEvent parseEvent(String value) {
		JsonObject eventInfo = JsonUtils.parseObject(value);
		String eventName = JsonUtils.getString(eventInfo, "event_name");
		Boolean isSampleEvent = JsonUtils.getBoolean(eventInfo, "isSampleEvent");
		// Returns null when the name is empty or the flag is missing, so callers can drop the
		// entry.
		if (TextUtils.isEmpty(eventName) || (isSampleEvent == null)) {
			return null;
		}

		return new SampleEvent(eventName, isSampleEvent);
	}

	@Override
	public String toString() {
		// Writes the same two keys that parseEvent reads, for example
		// {"event_name":"a","isSampleEvent":true}, so the output parses back to the same name and
		// flag.
		final JsonObject ret = new JsonObject();
		ret.addProperty("event_name", eventName);
		ret.addProperty("isSampleEvent", isSampleEvent);
		return ret.toString();
	}
}
