/*
 * Uploads stored events for one environment at a time after applying sampling. uploadEvents reads
 * events from sampleCache and asks policy, per event type, whether each one is sampled. It strips
 * topics without a usable case id from unsampled events and rebases timestamps against the service
 * end time from logger. It then hands each kept event to eventCache.matchesTopic and finally
 * clears the stored events. Constructing the object schedules an UploadTask on the serial
 * executor, so uploading starts as soon as the object exists.
 */
package topic.upload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import app.topic.TaskExecutor;
import app.event.store.EventModel;
import app.event.storage.TopicFilterBase;
import autopilot.event.data.AutopilotEventData;
import autopilot.event.data.Topic;
import app.autopilot.cache.CacheInfo;
import app.events.sample.SampleCheckerBase;
import userproperty.UserPropertyModule;

public class EventUploader {

    @NonNull
    public final Context context;
    @NonNull
    public final TopicFilterBase eventCache;
    @NonNull
    public final EventModel sampleCache;
    @NonNull
    public final SampleCheckerBase policy;
    @NonNull
    public final UserPropertyModule config;
    @NonNull
    public final CacheInfo logger;

    /**
     * Field names do not follow the parameter names: filterCache is stored as eventCache, and
     * eventCache is stored as sampleCache.
     */
    public EventUploader(@NonNull Context context, @NonNull TopicFilterBase filterCache, @NonNull EventModel eventCache, @NonNull SampleCheckerBase policy, @NonNull UserPropertyModule config, @NonNull CacheInfo logger ) {
        this.context = context;
        this.eventCache = filterCache;
        this.sampleCache = eventCache;
        this.policy = policy;
        this.config = config;
        this.logger = logger;
        // Runs last so the scheduled task sees every field already assigned.
        TaskExecutor.runSerial(new UploadTask(this));
    }

    public void uploadEvents(boolean isProduction) {
        List<AutopilotEventData> eventDataList = sampleCache.getEvents(isProduction);
        if (eventDataList.isEmpty()) {
            return;
        }

        List<AutopilotEventData> eventDataListForUploadFilter = new ArrayList<>();
        List<AutopilotEventData> eventDataListForFake = new ArrayList<>();
        for (AutopilotEventData data : eventDataList) {
            // Every event timestamp is shifted by this value; for example, a timestamp of 5000
            // with an end time of 3000 is sent as 2000.
            long endTime = logger.getServiceEndTime();
            boolean isPassed = false;

            List<Topic> matchTopics = data.topics;
            Boolean isFake = false;
            // 0: app event, 1: topic event, 2: user-level check
            switch (data.eventType) {
                // Topic events are checked against their first topic only, so this case requires
                // data.topics to be non-empty.
                case 1:
                    isPassed = policy.isTopicEventSampled(data.topics.get(0).topicId, data.name);
                    break;
                case 0:
                    isPassed = policy.isEventSampled(data.name);
                    break;
                case 2:
                    isPassed = policy.isSampleDefault();
                    break;
                // Unknown event types leave isPassed false and are handled like unsampled events.
                default: break;
            }

            if (!isPassed) {
                // An unsampled event keeps only topics with a non-empty, non-rule case id. For
                // example, topics A (case c1) and B (empty case) leave only A. If no topic was
                // dropped, the original list is kept.
                if (data.topics.size() > 0) {
                    ArrayList<Topic> tempTopics = new ArrayList<>();
                    boolean hasInvalidCase = false;
                    for (Topic topic : data.topics) {
                        String caseId = topic.caseId;
                        if (!TextUtils.isEmpty(caseId) && !CommonUtils.isRuleId(caseId)) {
                            tempTopics.add(topic);
                        } else {
                            hasInvalidCase = true;
                        }
                    }
                    if (hasInvalidCase) {
                        matchTopics = tempTopics;
                    }
                }

                // With no usable topic left, the event is not passed on; it is collected
                // separately and skipped.
                if (matchTopics.size() <= 0) {
                    AutopilotEventData finalData = new AutopilotEventData(data.context, data.uniqueId, data.name, data.value, data.needToFix
                            , data.adNetwork, data.eventType, data.actionOccasionType, data.timestamp - endTime, data.sessionId, matchTopics, data.objectIds,
                            data.values, data.version, data.eventId, data.defaultTimestamp, isFake == null ? data.needToFix : false,
                            data.accountId);
                    eventDataListForFake.add(finalData);
                    continue;
                }
            }

            AutopilotEventData finalData = new AutopilotEventData(data.context, data.uniqueId, data.name, data.value, data.needToFix
                    , data.adNetwork, data.eventType, data.actionOccasionType, data.timestamp - endTime, data.sessionId, matchTopics, data.objectIds,
                    data.values, data.version, data.eventId, data.defaultTimestamp, isFake == null ? data.needToFix : false,
                    data.accountId);
            eventDataListForUploadFilter.add(finalData);
        }

        // Only sampled events, and unsampled ones that still have a topic, reach matchesTopic.
        for (AutopilotEventData data : eventDataListForUploadFilter) {
            eventCache.matchesTopic(data);
        }

        // Deletes every stored event for this environment, including those skipped above, so none
        // of them is picked up on a later run.
        sampleCache.deleteAllEvents(isProduction);

    }

}
