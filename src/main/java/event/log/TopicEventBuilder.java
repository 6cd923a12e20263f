/*
 * Attaches topics to ordinary app events, based on the event's metadata. addTopicParams looks up
 * the event's meta, collects the current case ids for the topics it lists, resolves each topic's
 * type, and adds the resulting topics to the builder. Whether the event is sampled decides how
 * rule-id cases are treated and whether an event with no topics is still logged.
 */
package event.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

import app.autopilot.util.AssertionHelper;
import app.autopilot.util.Logger;
import app.common.CommonUtils;
import app.currentcase.db.CaseRecord;
import app.currentcase.db.CurrentCaseBase;
import app.eventmeta.model.EventMeta;
import app.eventmeta.model.EventMetaModelBase;
import app.events.sample.SampleCheckerBase;
import app.service.AccountId;
import app.session3.SessionServiceBase;
import app.autopilot.cache.CacheInfo;
import app.topic.meta.TopicInfo;
import app.topic.meta.TopicRepository;
import autopilot.event.data.AutopilotEventData;
import autopilot.event.data.Topic;
import userproperty.UserPropertyModule;

public class TopicEventBuilder extends EventRecordBuilder {

    @NonNull
    public final TopicRepository topicManager;
    @NonNull
    public final EventMetaModelBase caseConfigs;
    @NonNull
    public final CurrentCaseBase archiveStore;
    @NonNull
    public final SampleCheckerBase sampleChecker;

    public TopicEventBuilder(@NonNull Context context, @NonNull AccountId accountInfo, @NonNull UserPropertyModule session, @NonNull SessionServiceBase appStateProvider,
                             @NonNull CacheInfo userProfile, @NonNull TopicRepository topicManager, @NonNull EventMetaModelBase caseConfigs,
                             @NonNull SampleCheckerBase sampleChecker, @NonNull CurrentCaseBase archiveStore) {
        super(context, accountInfo, session, appStateProvider, userProfile);
        this.topicManager = topicManager;
        this.caseConfigs = caseConfigs;
        this.sampleChecker = sampleChecker;
        this.archiveStore = archiveStore;
    }


    @Override
    public boolean addTopicParams(AutopilotEvent appEvent, AutopilotEventData.Builder builder) {
        String appEventName = appEvent.getEventName();
        // A sampled event keeps rule-id cases and is logged even with no topics; otherwise rule
        // ids are skipped and an empty result drops the event.
        boolean isNoSampleUser = sampleChecker.isEventSampled(appEventName);
        Map<String, String> filterTopics = null;
        EventMeta eventMeta = caseConfigs.getAppEventMeta(appEventName);
        // An event without metadata is never logged, even when sampled.
        if (eventMeta != null) {
            List<String> topicIds = eventMeta.topics;

            // Keyed by topic id, so a topic with several current cases keeps the last one, and
            // empty case ids are left out.
            Map<String, String> currentCases = new HashMap<>();
            List<CaseRecord> current = archiveStore.getCurrentCases(topicIds);
            for (CaseRecord caseRecord : current) {
                if (!TextUtils.isEmpty(caseRecord.caseId)) {
                    currentCases.put(caseRecord.topicId, caseRecord.caseId);
                }
            }
            filterTopics = currentCases;
        }

        if (filterTopics == null) {
            return false;
        }
        final List<Topic> uniqueTopicList = new ArrayList<>();
        for (Map.Entry<String, String> caseEntry : filterTopics.entrySet()) {
            String caseId = caseEntry.getValue();

            // A case whose topic is not found triggers an assertion hint; if that call returns,
            // the topic is still kept with an empty type.
            TopicInfo topic = topicManager.findTopic(caseEntry.getKey());
            String topicType = "";
            if (topic == null) {
                String dump = new StringBuilder("EventLogger process event current case contains archived topic, topicId = ").append(caseEntry.getKey()).toString();
                AssertionHelper.failWithHint(context, dump);
            } else {
                topicType = topic.type.key;
            }
            Topic uploadTopic = new Topic(caseEntry.getKey(), caseId, topicType);
            // E.g. for an unsampled event with cases {t1: rule id, t2: c2}, only t2 is kept; with
            // no t2 the event would be dropped below.
            if (!isNoSampleUser && CommonUtils.isRuleId(caseId)) {
                continue;
            }
            // Skips a topic that equals one already added, as judged by Topic.equals.
            if (uniqueTopicList.contains(uploadTopic)) {
                continue;
            }
            uniqueTopicList.add(uploadTopic);
        }

        if (uniqueTopicList.size() == 0 && !isNoSampleUser) {
            Logger.println(Log.DEBUG, "EventLogger ", "NoSampleUser does not upload app_event with empty cases");
            return false;
        }

        // Appends to any topics the builder already holds instead of replacing them.
        if (builder.topics == null) {
            builder.topics = new ArrayList<>();
        }
        builder.topics.addAll(uniqueTopicList);
        return true;
    }
}
