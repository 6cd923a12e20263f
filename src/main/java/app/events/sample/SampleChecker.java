/*
 * Decides whether analytics events are sampled, using a SampleConfig held in memory and stored as
 * JSON in the shared cache. onInit gets the cache and moves a legacy boolean flag into it.
 * getStatus parses the stored JSON lazily and keeps the result in cachedStatus, and saveStatus
 * updates both memory and storage. The query methods all read through getStatus, so prefs must be
 * set by onInit before they are called. A remote config is saved only while no status is loaded,
 * so an existing stored status is kept over later remote updates.
 */
package app.events.sample;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.vallara.autopilot.annotation.Service;

import app.autopilot.cache.CacheInfo;
import app.autopilot.cache.PrefsCacheInfo;
import app.autopilot.cache.prefs.PrefsCache;
import app.config.PriorityLevel;
import app.config.ProcessMode;
import app.config.update.ConfigListener;
import app.topic.JsonUtils;
import config.RemoteConfig;
import config.SampleConfig;

@Service(initPriority = PriorityLevel.LEVEL_A, scope = ProcessMode.ISOLATED)
public final class SampleChecker extends SampleCheckerBase implements ConfigListener {
	/**
	 * In-memory copy of the status; null means nothing has been parsed yet or nothing usable is
	 * stored, and getStatus then reads the cache again on its next call.
	 */
	public SampleConfig cachedStatus;

	public CacheInfo prefs;

	@Override
	public void onConfigChanged(RemoteConfig config) {
		SampleConfig status = config.sampleConfig;
		if (status == null) {
			return;
		}

		// isLoaded parses the cache if needed, and once any status exists, later remote configs
		// are ignored.
		if (isLoaded()) {
			return;
		}

		saveStatus(status);
	}

	@Override
	public boolean onInit() {
		prefs = provider.getService(CacheInfo.class);
		if (prefs == null) {
			return false;
		}

		// Moves a flag from the older preferences file: the flag becomes the default with no
		// per-event rules, and the key is replaced by prefs_key_sample_random ("0" for a sample
		// user, "1" otherwise), so this branch runs only once.
		SharedPreferences oldPrefs = context.getSharedPreferences("PREFS_AUTO_PILOT", Context.MODE_PRIVATE);
		if (oldPrefs.contains("prefs_key_is_sample_user")) {
			boolean isSampleUser = oldPrefs.getBoolean("prefs_key_is_sample_user", false);
			SampleConfig status = new SampleConfig(new ArrayList<SampleEvent>(), new ArrayList<TopicSampleStatus>(), isSampleUser);
			saveStatus(status);

			oldPrefs.edit()
					.remove("prefs_key_is_sample_user")
					.putString("prefs_key_sample_random", isSampleUser ? "0" : "1")
					.apply();
		}

		return true;
	}

	@Override
	public boolean isEventSampled(String eventName) {
		if (TextUtils.isEmpty(eventName)) {
			// 为空，则不上报
			return false;
		}

		SampleConfig status = getStatus();
		if (status == null) {
			// 尚未获取到配置，则先上报
			return true;
		}

		// Events without a rule take the default; for example, a default of true and no entry for
		// "login" gives true.
		SampleEvent e = status.appEvents.get(eventName);
		boolean isEventSampled = (e == null) ? status.sampleEventDefault : e.isSampleEvent;
		return isEventSampled;
	}

	@Override
	public boolean isTopicEventSampled(String topic, String eventName) {
		if (TextUtils.isEmpty(topic) || TextUtils.isEmpty(eventName)) {
			// 为空，则不上报
			return false;
		}

		SampleConfig status = getStatus();
		if (status == null) {
			// 尚未获取到配置，则先上报
			return true;
		}

		TopicSampleStatus topicSampleStatus = status.topicEvents.get(topic);
		if (topicSampleStatus == null) {
			// 未获取到当前 topic 的事件采样情况，则使用兜底设置
			return status.sampleEventDefault;
		}

		// A topic that is present but lacks this event falls back to the default, the same as an
		// unknown topic.
		Boolean eventStatus = !topicSampleStatus.eventStatuses.containsKey(eventName) ? null : topicSampleStatus.eventStatuses.get(eventName).isSampleEvent;
		if (eventStatus == null) {
			// 未获取到当前 topic 事件的采样情况，则使用兜底设置
			eventStatus = status.sampleEventDefault;
		}
		return eventStatus;
	}

	@Override
	public boolean isSampleDefault() {
		SampleConfig status = getStatus();
		// With no config yet, events count as sampled by default.
		return (status == null) || status.sampleEventDefault;
	}

	@Nullable
	public final SampleConfig getStatus() {
		if (cachedStatus == null) {
			SampleConfig status = null;
			String statusInfo = prefs.getEventsSampleStatus();
			// Empty storage, or JSON missing either the appEvents or the topicEvents object,
			// leaves status null.
			if (!TextUtils.isEmpty(statusInfo)) {
				JsonObject sampleInfo = JsonUtils.parseObject(statusInfo);
				JsonObject appEventInfo = JsonUtils.getJsonObject(sampleInfo, "appEvents");
				JsonObject topicEventInfo = JsonUtils.getJsonObject(sampleInfo, "topicEvents");
				if ((appEventInfo != null) && (topicEventInfo != null)) {
					Boolean isSampleDefault = JsonUtils.getBoolean(sampleInfo, "isSampleEventDefault");
					if (isSampleDefault == null) {
						isSampleDefault = false;
					}

					Map<String, SampleEvent> appEvents = new HashMap<>();
					// Each value is itself a JSON string of a SampleEvent, as SampleEvent.toString
					// writes it, and entries that fail to parse are dropped.
					for (Map.Entry<String, JsonElement> entry : appEventInfo.entrySet()) {
						String eventInfo = JsonUtils.asString(entry.getValue());
						SampleEvent event = SampleEvent.parseEvent(eventInfo);
						if (event != null) {
							appEvents.put(entry.getKey(), event);
						}
					}

					Map<String, TopicSampleStatus> topicEvents = new HashMap<>();
					// Topic values are JSON strings of TopicSampleStatus. A topic without a
					// topicEventStatus object is dropped, and the map is keyed by the outer entry
					// key, not by topicId.
					for (Map.Entry<String, JsonElement> entry : topicEventInfo.entrySet()) {
						String topicEventValue = JsonUtils.asString(entry.getValue());
						JsonObject topicEventObj = JsonUtils.parseObject(topicEventValue);
						String topicId = JsonUtils.getString(topicEventObj, "topicId");
						Map<String, SampleEvent> topicEventStatus = new HashMap<>();
						JsonObject currentTopicEventInfo = JsonUtils.getJsonObject(topicEventObj, "topicEventStatus");
						TopicSampleStatus topicSampleStatus;
						if (currentTopicEventInfo == null) {
							topicSampleStatus = null;
						} else {
							for (Map.Entry<String, JsonElement> e : currentTopicEventInfo.entrySet()) {
								String eventInfo = JsonUtils.asString(e.getValue());
								SampleEvent event = SampleEvent.parseEvent(eventInfo);
								if (event != null) {
									topicEventStatus.put(e.getKey(), event);
								}
							}
							topicSampleStatus = new TopicSampleStatus(topicId, topicEventStatus);
						}
						if (topicSampleStatus != null) {
							topicEvents.put(entry.getKey(), topicSampleStatus);
						}
					}

					status = new SampleConfig(appEvents, topicEvents, isSampleDefault);
				}
			}

			cachedStatus = status;
		}
		return cachedStatus;
	}

	public final void saveStatus(SampleConfig status) {
		cachedStatus = status;

		// The casts need the editor to be a PrefsCacheInfo.EditorImpl wrapping a
		// PrefsCache.PrefsEditorImpl, or a ClassCastException is thrown. apply writes
		// asynchronously, after cachedStatus has already been updated.
		CacheInfo.CacheEditor editor = prefs.getEditor();
		String statusInfo = status.toString();
		PrefsCacheInfo.EditorImpl editorImpl = (PrefsCacheInfo.EditorImpl) editor;
		((PrefsCache.PrefsEditorImpl) editorImpl.prefsEditor).editor.putString("prefs_key_events_sample_status", statusInfo);
		editorImpl.apply();
	}

	@Override
	public boolean isLoaded() {
		return getStatus() != null;
	}
}
