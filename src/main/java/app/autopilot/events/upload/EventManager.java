/*
 * Turns stored events into upload requests and sends them over HTTP. It listens for new topics
 * from the event store and for the session going to background, and in both cases it calls
 * submitEvents. That method reads events from the store, passing along the events already held in
 * queued requests. It groups them by account into requests of at most 20, records the requests in
 * a RequestBuilder2 queue and starts one HttpRequest for each. SubmitCallback reports back through
 * onUploadFinished. The immediate flag picks one of two queues, and submissions with the reason
 * "one_time" are delayed through a Handler.
 */
package app.autopilot.events.upload;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import net.vallara.autopilot.annotation.SerialThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.topic.JsonUtils;
import app.topic.TaskExecutor;
import app.event.storage.TopicFilterBase;
import autopilot.event.data.AutopilotEventData;
import autopilot.event.data.Topic;
import app.autopilot.config.ConfigStore;
import app.autopilot.deviceinfo.DeviceInfoStore;
import app.autopilot.userproperty.UserPropertyReader;
import autopilot.config.RemoteConfig;
import app.session3.SessionBackgroundListener;
import app.session3.SessionServiceBase;
import sdk.autopilot.core.http.HttpRequest;
import app.autopilot.util.CommonUtils;
import app.autopilot.util.Logger;


public final class EventManager implements TopicFilterBase.Listener, UploadManager.UploadListener,
		SessionBackgroundListener {

	@NonNull
	public final Context context;

	@NonNull
	public final TopicFilterBase eventStore;

	@NonNull
	public final SessionServiceBase sessionMonitor;

	@NonNull
	public final ConfigStore configStore;

	public final RequestBuilder2 eventQueues;

	public final UploadManager uploader;

	public final Handler handler;

	public EventManager(
			@NonNull Context context,
			@NonNull TopicFilterBase eventStore,
			@NonNull SessionServiceBase sessionMonitor,
			@NonNull DeviceInfoStore configSource,
			@NonNull RemoteConfig sessionConfig, @NonNull ConfigStore configStore) {
		this.context = context;
		this.eventStore = eventStore;
		this.configStore = configStore;
		this.sessionMonitor = sessionMonitor;
		this.sessionMonitor.addSessionBackgroundListener(this);
		this.eventStore.addListener(this);
		eventQueues = new RequestBuilder2(eventStore, configSource, sessionConfig);
		uploader = new UploadManager(context);
		uploader.listener = this;
		// The no-argument Handler binds to the Looper of the constructing thread, so delayed
		// one_time tasks run on that thread.
		handler = new Handler();

		// Runs only after the listeners, queues and uploader are assigned, so each of the two
		// initial sdk_init submissions, one per queue, finds everything it needs.
		TaskExecutor.runSerial(new Runnable() {
			@Override
			public void run() {
				EventManager.this.submitEvents("sdk_init", false);
				EventManager.this.submitEvents("sdk_init", true);
			}
		});
	}

	@Override
	public void onTopic(final AutopilotEventData event) {
		// Objects events go to the immediate queue, and all other events go to the regular queue.
		final boolean isImmediate = event.isObjectsEvent();
		// Passes the events already in queued requests, so the store can count against them. At a
		// count of 20 or more, that queue is flushed at once with the reason storage_20.
		int size = eventStore.countTopics(isImmediate, eventQueues.collectEvents(isImmediate));
		if (size >= 20) {
			submitEvents("storage_20", isImmediate);
		} else {
			if (!isImmediate) {
				final List<Topic> topics = event.topics;
				boolean isTriggerAtOnce = false;
				final int countTopic = topics.size();
				if (countTopic > 0) {
					for (Topic topic : topics) {
						// Only a regular-queue event below the threshold can trigger a flush here.
						// It needs a one_time topic whose caseId is non-empty and is not a rule
						// id. An immediate event below 20 triggers nothing.
						if ("one_time".equals(topic.topicType) && !TextUtils.isEmpty(topic.caseId)
								&& !app.common.CommonUtils.isRuleId(topic.caseId)) {
							isTriggerAtOnce = true;
							break;
						}
					}
				}

				if (isTriggerAtOnce) {
					submitEvents("one_time", false);
				}
			}
		}
	}

	/**
	 * both success and fail request will be like this.
	 */
	public void onUploadFinished(EventRequest eventRequest, boolean status) {

		if (status) {

			if (CommonUtils.isDebuggable(context)) {
				for (AutopilotEventData event : eventRequest.events) {
					Logger.println(Log.DEBUG, "EventUploader ",
					               "success - " + event.toJson().toString());
				}

			}
		}

		// The request is removed on both outcomes, so collectEvents stops counting its events
		// either way.
		List<EventRequest> requests = eventQueues.getRequests(eventRequest.immediate);
		requests.remove(eventRequest);
		if (status) {
			// Only a successful upload hands its events back to the store.
			eventQueues.eventStore.containsTopic(eventRequest.immediate, eventRequest.events);
		}
	}

	@SerialThread
	@Override
	public void onBackground(long delta) {
		// The regular queue is flushed on background only when the install happened today, while
		// the immediate queue is always flushed.
		if (configStore.isInstalledToday()) {
			submitEvents("enter_bg", false);
		}

		submitEvents("enter_bg", true);
	}

	public void submitEvents(final String submitReason, final boolean immediate) {
		/**
		 * Task which make request and start upload.
		 */
		if ("one_time".equals(submitReason)) {
			// The handler only ever receives one_time tasks, so clearing it cancels just an
			// earlier pending one_time run.
			handler.removeCallbacksAndMessages(null);
		}
		final Runnable task = new Runnable() {
			@Override
			public void run() {
				final ArrayList<EventRequest> requests = new ArrayList<>();
				// The task reads the store when it runs, so a delayed one_time run uses the
				// consent state current at that moment.
				final UserPropertyReader store = eventQueues.configSource.getStore();

				// Requests are built for either queue only when the consent status is 1.
					int status = store.getGdprConsentStatus();
					if (status == 2 || store.isUpgradeFromOldVersion()) {
						eventQueues.eventStore.setEnabled(true);
						eventQueues.eventStore.setEnabled(false);
					} else if (status == 1) {
						// required field
						final String uploadUrl = immediate ? eventQueues.sessionConfig.getObjectsUploadUrl()
						                                   : eventQueues.sessionConfig.getRemoteConfigUploadUrl();
						// If the upload URL for the chosen queue is empty, no requests are built.
						if (!TextUtils.isEmpty(uploadUrl)) {
							// group consecutive events of the same account, at most 20 per request
							final Iterator<AutopilotEventData> iterator =
									eventQueues.eventStore.filterTopics(immediate, false,
									                                    eventQueues.collectEvents(immediate))
									                      .iterator();
							ArrayList<AutopilotEventData> events = new ArrayList<>();
							// If the store returns no events, events stays empty and no request is
							// built.
							String appId = "";
							if (iterator.hasNext()) {
								final AutopilotEventData event = iterator.next();
								appId = event.accountId;
								events.add(event);
							}
							while (iterator.hasNext()) {
								final AutopilotEventData event = iterator.next();
								// A new request starts when the account changes or the group
								// already holds 20 events. Example: 21 events for A followed by 1
								// for B gives requests of 20 A, 1 A and 1 B. The sequence A, B, A
								// gives three requests.
								if (TextUtils.equals(appId, event.accountId) && events.size() < 20) {
									events.add(event);
									continue;
								}

								// The event that ended the previous group becomes the first event
								// of the next one.
								requests.add(eventQueues.buildRequest(uploadUrl, store, appId, events, submitReason,
								                                      immediate));

								events = new ArrayList<>();
								events.add(event);
								appId = event.accountId;
							}

							if (events.size() > 0) {
								requests.add(eventQueues.buildRequest(uploadUrl, store, appId, events, submitReason,
								                                      immediate));
							}

							// Requests are queued before they are sent, so that onTopic and later
							// submits already see their events through collectEvents.
							if (immediate) {
								eventQueues.immediateRequests.addAll(requests);
							} else {
								eventQueues.regularRequests.addAll(requests);
							}
						}
					}

				for (EventRequest request : requests) {
					final JsonObject body = request.body;
					if (CommonUtils.isDebuggable(uploader.context)) {
						Logger.println(Log.DEBUG, "Autopilot-Submit-Request", "Submit Url : " + request.url);
						Logger.println(Log.DEBUG, "Autopilot-Submit-Request",
						               JsonUtils.formatJson(request.body.toString()));
					}
					final HttpRequest connection =
							new HttpRequest(uploader.context, request.url, request.method, body);
					// The callback keeps the request so that onUploadFinished can remove that
					// exact object from its queue.
					connection.listener = new SubmitCallback(uploader, body, request);
					connection.execute();
				}
			}
		};

		// Repeated one_time calls within 200 ms merge into one run, because each one_time call first
		// clears the handler.
		if (!"one_time".equals(submitReason)) {
			// Every reason other than one_time runs at once on the caller's thread.
			task.run();
		} else {
			// delay one-time submissions by 0.2 second
			handler.postDelayed(task, 200);
		}
	}
}
