/*
 * Receives app events, checks the consent status and block flag, and sends each event to one of
 * EventLogCore's record builders, which stores the record or passes it to the topic filter. onInit
 * must succeed first. It looks up every dependency, builds logCore and pipeline, and registers
 * this service for background and session-end callbacks, which release removes again. Those
 * callbacks become synthetic close events that go back through handleEvent. updateParams rewrites
 * case ids in events cached by the uploader. setForeground starts an upload and tells the event
 * tracker whether setup is complete.
 */
package autopilot.eventlog.handler;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.vallara.autopilot.annotation.SerialThread;
import net.vallara.autopilot.annotation.Service;
import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

import app.config.PriorityLevel;
import app.config.ProcessMode;
import app.session3.SessionBackgroundListener;
import app.session3.SessionEndListener;
import app.session3.SessionServiceBase;
import app.topic.meta.TopicRepository;
import app.topic.eventmeta.BaseTopicEventMetaModel;
import app.eventmeta.model.EventMetaModelBase;
import app.currentcase.db.CurrentCaseBase;
import app.events.sample.SampleCheckerBase;
import app.event.store.EventModel;
import app.event.storage.TopicFilterBase;
import app.autopilot.cache.CacheInfo;
import app.autopilot.cache.PrefsCacheInfo;
import app.autopilot.cache.prefs.PrefsCache;
import app.autopilot.events.AutopilotEventTracker;
import autopilot.config.RemoteConfig;
import autopilot.event.data.AutopilotEventData;
import autopilot.event.data.Topic;
import event.log.EventLogCore;
import topic.upload.EventUploader;
import userproperty.MergedUserProperties;
import userproperty.UserPropertyModule;

@Service(initPriority = PriorityLevel.LEVEL_B, scope = ProcessMode.ISOLATED)
public class EventLogService extends BaseEventHandler implements SessionBackgroundListener, SessionEndListener {

    /**
     * Built in onInit, so handleEvent needs a successful init before it is called.
     */
    public EventLogCore logCore;
    /**
     * Built in onInit next to logCore; updateParams and setForeground read it.
     */
    public EventUploader pipeline;
    /**
     * Set in onInit; release reads it to unregister, so release assumes onInit got this far.
     */
    public SessionServiceBase sessionTracker;

    @Override
    @SerialThread
    public void onBackground(long durationMillis) {
        // Converts milliseconds to seconds, e.g. 2500 ms gives 2.5.
        double fakeAppCloseDuration = durationMillis / 1000.0;
        AutopilotEvent.AppEventBuilder builder = AutopilotEvent.newAppEventBuilder("fake_main_app_close");
        // A zero or negative duration leaves the value null instead of sending 0.
        builder.value = fakeAppCloseDuration <= 0.0 ? null : Double.valueOf(fakeAppCloseDuration);
        // If handleEvent passes this to logAutopilotEvent, the name fake_main_app_close makes it
        // be cached as JSON rather than persisted.
        handleEvent(builder.build());
    }

    @Override
    @SerialThread
    public void onSessionEnd(long durationMillis) {
        // The callback's durationMillis is ignored; the duration comes from the session tracker
        // instead.
        double sessionDuration = sessionTracker.getSessionDuration();
        AutopilotEvent.AppEventBuilder builder = AutopilotEvent.newAppEventBuilder("main_app_close");
        builder.value = sessionDuration <= 0.0 ? null : Double.valueOf(sessionDuration);
        handleEvent(builder.build());
        // The event tracker is optional, and its session-end hook runs only when the provider
        // returns one.
        AutopilotEventTracker eventTracker = provider.getService(AutopilotEventTracker.class);
        if (eventTracker != null) {
            eventTracker.onSessionEnd();
        }
    }

    @Override
    public boolean onInit() {
        // Every dependency is required; the first missing one makes init return false before
        // anything is built or registered.
        TopicFilterBase topicFilter = provider.getModule(TopicFilterBase.class);
        if (topicFilter == null) {
            return false;
        }

        EventModel eventModel = provider.getModule(EventModel.class);
        if (eventModel == null) {
            return false;
        }
        UserPropertyModule userPropertyModule = provider.getService(UserPropertyModule.class);
        if (userPropertyModule == null) {
            return false;
        }

        TopicRepository repository = provider.getModule(TopicRepository.class);
        if (repository == null) {
            return false;
        }
        EventMetaModelBase caseTrigger = provider.getModule(EventMetaModelBase.class);
        if (caseTrigger == null) {
            return false;
        }

        SampleCheckerBase filterMeta = provider.getService(SampleCheckerBase.class);
        if (filterMeta == null) {
            return false;
        }
        CurrentCaseBase caseDB = provider.getModule(CurrentCaseBase.class);
        if (caseDB == null) {
            return false;
        }
        BaseTopicEventMetaModel localCaseBridge = provider.getModule(BaseTopicEventMetaModel.class);
        if (localCaseBridge == null) {
            return false;
        }
        RemoteConfig remoteConfig = provider.getService(RemoteConfig.class);
        if (remoteConfig == null) {
            return false;
        }
        sessionTracker = provider.getService(SessionServiceBase.class);
        if (sessionTracker == null) {
            return false;
        }
        CacheInfo cacheInfo = provider.getService(CacheInfo.class);
        if (cacheInfo == null) {
            return false;
        }
        // logCore and pipeline are built on the same topic filter, event model, sample checker,
        // user-property module and cache instances.
        logCore = new EventLogCore(context, account, topicFilter, eventModel, userPropertyModule, sessionTracker, cacheInfo, repository, caseTrigger,
                filterMeta, caseDB, localCaseBridge);
        this.pipeline = new EventUploader(context, topicFilter, eventModel, filterMeta, userPropertyModule, cacheInfo);
        // Registering last means callbacks can only arrive once logCore and pipeline exist.
        sessionTracker.addSessionBackgroundListener(this);
        sessionTracker.addSessionEndListener(this);
        return true;
    }

    @Override
    @SerialThread
    public void handleEvent(AutopilotEvent event) {
        EventLogCore core = logCore;
        // The cast assumes the user-property module returns MergedUserProperties.
        MergedUserProperties props = (MergedUserProperties) core.userPropertyModule.getUserProperties();
        // With status 2 or a blocked config nothing is logged and the stored events are dropped
        if (props.config.getGdprConsentStatus() != 2 && !props.config.isBlocked()) {
            // Once per day, as judged by isActiveToday, an extra active event is logged and
            // today's date is written under prefs_key_has_log_active_today.
            if (!core.cacheInfo.isActiveToday()) {
                core.logAutopilotEvent(AutopilotEvent.newAppEventBuilder("active").build());
                PrefsCacheInfo.EditorImpl editor = (PrefsCacheInfo.EditorImpl) core.cacheInfo.getEditor();
                PrefsCache.PrefsEditorImpl prefsEditor = (PrefsCache.PrefsEditorImpl) editor.prefsEditor;
                Date now = new Date();
                // The year/month/day Date constructor drops the time of day, so 14:30 today
                // becomes local midnight of the same day in milliseconds.
                long today = new Date(now.getYear(), now.getMonth(), now.getDate()).getTime();
                prefsEditor.editor.putLong("prefs_key_has_log_active_today", today);
                editor.apply();
            }
            // Incoming active events are never logged directly; active records come only from the
            // daily check and from the get_remote_config case.
            if (!TextUtils.equals(event.getEventName(), "active")) {
                int eventType = event.getEventType();
                // Type 0 goes through the topic builder via logAutopilotEvent, type 1 through
                // caseBuilder and type 2 through constraintBuilder; any other type is ignored.
                if (eventType == 0) {
                    core.logAutopilotEvent(event);
                    if (TextUtils.equals(event.getEventName(), "get_remote_config")) {
                        // A get_remote_config event is always followed by an extra active event.
                        core.logAutopilotEvent(AutopilotEvent.newAppEventBuilder("active").build());
                    }
                } else if (eventType == 1) {
                    AutopilotEventData data = core.caseBuilder.buildEvent(event);
                    if (data != null) {
                        core.persistRecord(data);
                    }
                } else if (eventType == 2) {
                    AutopilotEventData data = core.constraintBuilder.buildEvent(event);
                    if (data != null) {
                        core.persistRecord(data);
                    }
                }
            }
        } else {
            // Clears stored events for both flag values, so none remain while logging is off.
            core.storage.deleteAllEvents(true);
            core.storage.deleteAllEvents(false);
        }
    }

    @Override
    public void updateParams(Map<String, String> serialization) {
        EventUploader uploader = pipeline;
        // Only the events returned for the false flag are scanned and rewritten.
        List<AutopilotEventData> events = uploader.sampleCache.getEvents(false);
        ArrayList<AutopilotEventData> updatedEvents = new ArrayList<>();
        // Rebuild each stored event whose topics hold a case id of the map, with the mapped case id
        for (AutopilotEventData event : events) {
            Context eventContext = event.context;
            int eventType = event.eventType;
            String eventId = event.uniqueId;
            String eventName = event.name;
            Double value = event.value;
            boolean forceToUpload = event.needToFix;
            String adNetwork = event.adNetwork;
            long timestamp = event.timestamp;
            String sessionId = event.sessionId;
            List<Topic> topics = event.topics;
            List<String> objects = event.objectIds;
            Map<Integer, String> values = event.values;
            int count = event.version;
            long startTime = event.eventId;
            long endTime = event.defaultTimestamp;
            Boolean forceToUploadOverride = event.forceFlag;
            String accountId = event.accountId;
            String occasionType = event.actionOccasionType;
            boolean changed = false;
            // For each old-to-new pair, every topic holding the old case id is replaced by a copy
            // with the new id, keeping topic id and type; e.g. map {a: b} turns topic (t1, a, x)
            // into (t1, b, x).
            for (Map.Entry<String, String> entry : serialization.entrySet()) {
                String caseId = entry.getKey();
                String newCaseId = entry.getValue();
                boolean replaced;
                // An event with no topics can never match, so it is never rewritten.
                if (topics.size() > 0) {
                    List<Topic> updatedTopics = new ArrayList<>();
                    replaced = false;
                    for (Topic topic : topics) {
                        if (TextUtils.equals(caseId, topic.caseId)) {
                            updatedTopics.add(new Topic(topic.topicId, newCaseId, topic.topicType));
                            replaced = true;
                            continue;
                        }
                        updatedTopics.add(topic);
                    }
                    // topics is swapped only on a hit, so later map entries see earlier
                    // replacements; with {a: b, b: c}, whether a ends as b or c depends on map
                    // iteration order.
                    if (replaced) {
                        topics = updatedTopics;
                    }
                } else {
                    replaced = false;
                }
                if (replaced) {
                    changed = true;
                }
            }
            // Unchanged events are left out, so updateEvents only receives rewritten copies.
            if (changed) {
                // A null forceToUploadOverride falls back to forceToUpload.
                AutopilotEventData updatedEvent = new AutopilotEventData(eventContext, eventId, eventName, value, forceToUpload, adNetwork,
                        eventType, occasionType, timestamp, sessionId, topics, objects, values, count, startTime, endTime,
                        forceToUploadOverride == null ? forceToUpload : forceToUploadOverride.booleanValue(), accountId);
                updatedEvents.add(updatedEvent);
            }
        }
        // Saved as one batch after the scan; the list may be empty.
        uploader.sampleCache.updateEvents(updatedEvents);
    }

    @Override
    public void release() {
        // Removes both listeners that onInit added.
        sessionTracker.removeSessionBackgroundListener(this);
        sessionTracker.removeSessionEndListener(this);
    }

    @Override
    public void setForeground(boolean isForeground) {
        // Starts the upload first, then passes the same flag to the optional event tracker as
        // setInitialCompleted.
        this.pipeline.uploadEvents(isForeground);
        AutopilotEventTracker eventTracker = provider.getService(AutopilotEventTracker.class);
        if (eventTracker != null) {
            eventTracker.setInitialCompleted(isForeground);
        }
    }
}
