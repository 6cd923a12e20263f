/*
 * Launches a one-time alert activity for a topic of type RTOT_POPUP when a session starts. onInit
 * gets the cache and the topic repository. onReady subscribes to session starts and picks the
 * first such topic, and release unsubscribes. While enabled, each session start calls showPopup,
 * which stops if the popup was already shown, no topic was found, the current time is outside the
 * configured start/end window, or the body is empty. After launching the activity it stores a
 * shown flag and logs a "show" topic event on the serial executor.
 */
package app.zenvitix.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import net.vallara.autopilot.annotation.SerialThread;
import net.vallara.autopilot.annotation.Service;
import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;
import net.vallara.autopilot.core.serviceManager.service.isolated.topicConfig.TopicConfig;
import net.vallara.autopilot.rtot.TestAlertActivity;

import app.autopilot.cache.CacheInfo;
import app.autopilot.cache.PrefsCacheInfo;
import app.autopilot.cache.prefs.PrefsCache;
import autopilot.eventlog.handler.BaseEventHandler;
import app.autopilot.topic.TopicStore;
import app.autopilot.util.Logger;
import app.autopilot.util.TimeUtils;
import app.config.PriorityLevel;
import app.config.ProcessMode;
import app.session3.DeviceEventListener;
import app.session3.SessionServiceBase;
import app.topic.TaskExecutor;
import app.topic.meta.TopicInfo;
import app.topic.meta.TopicRepository;
import app.topic.meta.TopicType2;

@Service(initPriority = PriorityLevel.LEVEL_D, scope = ProcessMode.ISOLATED)
public class RtotPopupService extends RtotPopupBase implements DeviceEventListener {
	/**
	 * Set only in onReady; while it is empty, showPopup does nothing.
	 */
	public String topicId;
	public TopicRepository topicRepo;
	public CacheInfo rtotPrefs;

	/**
	 * Checked at each session start, so setEnabled can switch the popup off without unsubscribing.
	 */
	public boolean enabled = true;

	@Override
	public void release() {
		SessionServiceBase session = provider.getService(SessionServiceBase.class);
		if (session != null) {
			session.removeSessionStartListener(this);
		}
	}

	@Override
	public void onReady() {
		SessionServiceBase session = provider.getService(SessionServiceBase.class);
		if (session != null) {
			session.addSessionStartListener(this);
		}

		// Only the first matching topic is used; its id is kept and the topic is removed from the
		// TopicStore.
		List<TopicInfo> infoList = topicRepo.findTopicsByType(TopicType2.RTOT_POPUP);
		if (infoList.size() > 0) {
			TopicInfo info = infoList.get(0);
			topicId = info.topicId;
			TopicStore topicStore = provider.getService(TopicStore.class);
			if (topicStore != null) {
				topicStore.removeTopics(Collections.singletonList(topicId));
			}
		}
	}

	@Override
	public boolean onInit() {
		rtotPrefs = provider.getService(CacheInfo.class);
		if (rtotPrefs == null) {
			return false;
		}

		topicRepo = provider.getModule(TopicRepository.class);
		return topicRepo != null;
	}

	@Override
	@SerialThread
	public void onSessionStart() {
		if (enabled) {
			showPopup();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void showPopup() {
		if (rtotPrefs.isRtotShown()) {
			return;
		}

		if (TextUtils.isEmpty(topicId)) {
			return;
		}

		TopicStore topicStore = provider.getService(TopicStore.class);
		// Without a store or a config, the times and the body stay empty, so no popup is shown.
		TopicConfig topicConfig = null;
		if (topicStore != null) {
			topicConfig = topicStore.getTopicConfig(topicId);
		}
		String startTime = "";
		String endTime = "";
		if (topicConfig != null) {
			startTime = topicConfig.getString(context, "start_time", "");
			endTime = topicConfig.getString(context, "end_time", "");
		}
		// The window applies only when both times are set, and a parse result of 0 for either one
		// lets the popup show.
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			long sectionStartTime = TimeUtils.parseTimeMillis(startTime);
			long sectionEndTime = TimeUtils.parseTimeMillis(endTime);
			long nowTime = System.currentTimeMillis();
			boolean canShow = false;
			if (sectionStartTime == 0 || sectionEndTime == 0) {
				canShow = true;
			} else {
				// an end time before the start time lies on the next day
				if (sectionStartTime > sectionEndTime) {
					// For example, start 22:00 and end 02:00 on the same day: the end moves
					// 86,400,000 ms later, so 23:00 falls inside the window. Before the end
					// time, the start moves a day earlier instead, so 01:00 falls inside too.
					if (nowTime < sectionEndTime) {
						sectionStartTime -= 24 * 3600 * 1000;
					} else {
						sectionEndTime += 24 * 3600 * 1000;
					}
				}
				// The bounds are exclusive, so a current time equal to the start or the end does
				// not show the popup.
				if (sectionStartTime < nowTime && sectionEndTime > nowTime) {
					Logger.d("Autopilot:" + "true," + "sectionStartTime：" + sectionStartTime + "\nsectionEndTime" + sectionEndTime + "\nnow time：" + nowTime);
					canShow = true;
				} else {
					Logger.d("Autopilot:" + "false," + "sectionStartTime：" + sectionStartTime + "\nsectionEndTime" + sectionEndTime + "\nnow time：" + nowTime);
				}
			}
			if (!canShow) {
				return;
			}
		}

		String body = "";
		if (topicConfig != null) {
			body = topicConfig.getString(context, "body", "");
		}
		if (!TextUtils.isEmpty(body)) {
			// The activity receives the topic and account ids, and FLAG_ACTIVITY_NEW_TASK lets the
			// start work from a non-activity context.
			Context appContext = context;
			String accountId = account.value;
			String alertTopicId = topicId;
			// static read of TestAlertActivity; the value is not used
			int alertState = TestAlertActivity.c;
			Bundle bundle = new Bundle();
			bundle.putString("topic_id", alertTopicId);
			bundle.putString("account_id", accountId);
			Intent intent = new Intent(appContext, TestAlertActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle);
			appContext.startActivity(intent);
			// Records the popup as shown under prefs_key_rtot_shown using the same editor casts as
			// SampleChecker; apply writes asynchronously.
			PrefsCacheInfo.EditorImpl editor = (PrefsCacheInfo.EditorImpl) rtotPrefs.getEditor();
			((PrefsCache.PrefsEditorImpl) editor.prefsEditor).editor.putBoolean("prefs_key_rtot_shown", true);
			editor.apply();
			// The show event is logged on the serial executor, and the handler is looked up only
			// when the task runs; if there is none, the event is skipped.
			TaskExecutor.runSerial(new Runnable() {
				@Override
				public void run() {
					BaseEventHandler handler = provider.getService(BaseEventHandler.class);
					if (handler != null) {
						handler.handleEvent(AutopilotEvent.newTopicEventBuilder(topicId, "show").build());
					}
				}
			});
		}
	}
}
