/*
 * Holds the three record builders and the shared storage objects, and decides where a built record
 * goes. logAutopilotEvent uses the topic builder, while EventLogService calls caseBuilder or
 * constraintBuilder itself and then persistRecord. persistRecord inserts the record into the event
 * model when the user counts as a new initial user for it, and otherwise hands it to the topic
 * filter. A fake_main_app_close is cached as JSON instead of stored. The constructor queues a
 * serial task that sends any cached fake close to the topic filter and clears it.
 */
package event.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

import app.autopilot.cache.CacheInfo;
import app.autopilot.cache.PrefsCacheInfo;
import app.currentcase.db.CurrentCaseBase;
import app.eventmeta.model.EventMetaModelBase;
import app.event.storage.TopicFilterBase;
import app.event.store.EventModel;
import app.events.sample.SampleCheckerBase;
import app.service.AccountId;
import app.session3.SessionServiceBase;
import app.topic.TaskExecutor;
import app.topic.eventmeta.BaseTopicEventMetaModel;
import app.topic.meta.TopicRepository;
import autopilot.event.data.AutopilotEventData;
import userproperty.MergedUserProperties;
import userproperty.UserProperties;
import userproperty.UserPropertyModule;

public final class EventLogCore {

    public final EventLogger caseBuilder;
    public final TopicEventBuilder topicBuilder;
    public final ConstraintEventRecordBuilder constraintBuilder;
    @NonNull
    public final Context context;
    @NonNull
    public final CacheInfo cacheInfo;
    @NonNull
    public final EventModel storage;
    @NonNull
    public final UserPropertyModule userPropertyModule;
    @NonNull
    public final TopicFilterBase topicFilter;

    public EventLogCore(@NonNull Context context, @NonNull AccountId accountInfo, @NonNull TopicFilterBase topicFilter, @NonNull EventModel storage, @NonNull UserPropertyModule userPropertyModule, @NonNull SessionServiceBase appStateProvider,
                        @NonNull CacheInfo cacheInfo, @NonNull TopicRepository topicManager, @NonNull EventMetaModelBase caseConfigs,
                        @NonNull SampleCheckerBase sampleChecker, @NonNull CurrentCaseBase archiveStore, @NonNull BaseTopicEventMetaModel localCaseBridge) {
        this.context = context;
        this.storage = storage;
        topicBuilder = new TopicEventBuilder(context, accountInfo, userPropertyModule, appStateProvider, cacheInfo, topicManager, caseConfigs, sampleChecker, archiveStore);
        caseBuilder = new EventLogger(context, accountInfo, userPropertyModule, appStateProvider, cacheInfo, topicManager, archiveStore, sampleChecker, localCaseBridge);
        constraintBuilder = new ConstraintEventRecordBuilder(context, accountInfo, userPropertyModule, appStateProvider, cacheInfo, archiveStore, topicManager, sampleChecker);
        this.topicFilter = topicFilter;
        this.userPropertyModule = userPropertyModule;
        this.cacheInfo = cacheInfo;

        // Runs on the serial executor instead of during construction, and sends the cached record
        // straight to the topic filter without persistRecord's new-user check.
        TaskExecutor.runSerial(new Runnable() {
            @Override
            public void run() {
                String cacheFakeMainAppClose = EventLogCore.this.cacheInfo.getCacheFakeMainAppClose();
                if (!TextUtils.isEmpty(cacheFakeMainAppClose)) {
                    UserProperties props = EventLogCore.this.userPropertyModule.getUserProperties();
                    EventLogCore.this.topicFilter.matchesTopic(AutopilotEventData.fromJson(EventLogCore.this.context, cacheFakeMainAppClose, 0L, 0L, ((MergedUserProperties) props).isNewInitialUser(false), ((MergedUserProperties) props).getAccountId()));
                    PrefsCacheInfo.EditorImpl editor = (PrefsCacheInfo.EditorImpl) EventLogCore.this.cacheInfo.getEditor();
                    // Clearing the entry after replay keeps the same cached close from being sent
                    // again on a later construction.
                    editor.putFakeMainAppClose(null);
                    editor.apply();
                }
            }
        });
    }

    public final void logAutopilotEvent(AutopilotEvent appEvent) {
        EventRecordBuilder builder = topicBuilder;
        AutopilotEventData event;
        // The fake close is rebuilt as main_app_close with the same value and cached as JSON;
        // nothing is persisted for it.
        if ("fake_main_app_close".equals(appEvent.getEventName())) {
            AutopilotEvent.AppEventBuilder mainAppCloseBuilder = AutopilotEvent.newAppEventBuilder("main_app_close");
            mainAppCloseBuilder.value = appEvent.getEventValue();
            event = builder.buildEvent(mainAppCloseBuilder.build());
            if (event != null) {
                CacheInfo.CacheEditor editor = cacheInfo.getEditor();
                JsonObject json = event.toJson();
                PrefsCacheInfo.EditorImpl editorImpl = (PrefsCacheInfo.EditorImpl) editor;
                editorImpl.putFakeMainAppClose(json);
                editorImpl.apply();
            }
            return;
        }
        event = builder.buildEvent(appEvent);
        if (event != null) {
            persistRecord(event);
        }
        // A real main_app_close replaces any cached fake one, so the cache is cleared whether or
        // not a record was built.
        if ("main_app_close".equals(appEvent.getEventName())) {
            PrefsCacheInfo.EditorImpl editor = (PrefsCacheInfo.EditorImpl) cacheInfo.getEditor();
            editor.putFakeMainAppClose(null);
            editor.apply();
        }
    }

    public final void persistRecord(AutopilotEventData event) {
        UserProperties props = userPropertyModule.getUserProperties();
        boolean objectsEvent = event.isObjectsEvent();
        // The record's objects flag decides which new-user check applies.
        if (((MergedUserProperties) props).isNewInitialUser(objectsEvent)) {
            storage.insertEvent(event);
        } else {
            topicFilter.matchesTopic(event);
        }
    }

}
