/*
 * Validates a topic event against the topic registry, the user's current case, the sampling policy
 * and the topic metadata. On success it writes the event's topic, object id and parameter values
 * into the event builder. addTopicParams is the single entry point: it reads the topic from
 * topicRegistry, the case from sampleUserCache, the sampling decision from sampleUserPolicy and
 * the allowed event names from topicMetas. It returns false as soon as a check fails, and it
 * touches the builder only after every check has passed, so a rejected event leaves the builder
 * unchanged.
 */
package event.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

import app.common.CommonUtils;
import app.service.AccountId;
import app.currentcase.db.CaseRecord;
import app.currentcase.db.CurrentCaseBase;
import app.topic.eventmeta.BaseTopicEventMetaModel;
import app.topic.eventmeta.TopicEventMeta;
import autopilot.event.data.AutopilotEventData;
import autopilot.event.data.Topic;
import app.topic.meta.TopicInfo;
import app.topic.meta.TopicParams;
import app.topic.meta.TopicRepository;
import app.topic.meta.TopicType2;
import app.autopilot.cache.CacheInfo;
import app.events.sample.SampleCheckerBase;
import userproperty.UserPropertyModule;
import app.session3.SessionServiceBase;
import app.autopilot.util.AssertionHelper;
import app.autopilot.util.Logger;

/**
 * 负责事件记录，并决定不同Topic抽样情况
 */
public class EventLogger extends EventRecordBuilder {
    @NonNull
    public final TopicRepository topicRegistry;
    @NonNull
    public final CurrentCaseBase sampleUserCache;
    @NonNull
    public final SampleCheckerBase sampleUserPolicy;
    @NonNull
    public final BaseTopicEventMetaModel topicMetas;

    public EventLogger(@NonNull Context context, @NonNull AccountId accountId,
                       @NonNull UserPropertyModule userProperties,
                       @NonNull SessionServiceBase sessionService,
                       @NonNull CacheInfo cacheInfo, @NonNull TopicRepository topicRegistry,
                       @NonNull CurrentCaseBase sampleUserCache,
                       @NonNull SampleCheckerBase sampleUserPolicy,
                       @NonNull BaseTopicEventMetaModel topicMetas) {
        super(context, accountId, userProperties, sessionService, cacheInfo);
        this.topicRegistry = topicRegistry;
        this.sampleUserCache = sampleUserCache;
        this.sampleUserPolicy = sampleUserPolicy;
        this.topicMetas = topicMetas;
    }

    /**
     * Event names that skip the topic metadata lookup below; they still go through the parameter
     * and object-id checks.
     */
    public static final List<String> RESERVED_EVENT_NAMES = Collections.unmodifiableList(Arrays.asList(
            "test", "test_sent"
    ));

    /**
     * Returns true only when the event was attached to the builder; every false return happens
     * before the builder is modified.
     */
    @Override
    public boolean addTopicParams(AutopilotEvent autopilotEvent, AutopilotEventData.Builder eventBuilder) {
        String topicId = autopilotEvent.getTopicId();
        String eventName = autopilotEvent.getEventName();
        Map<String, String> paramMap = autopilotEvent.getParams();
        String objectId = autopilotEvent.getObjectId();
        boolean hasLogError = false;

        TopicInfo topicInfo = topicRegistry.findTopic(topicId);
        if (topicInfo == null) {
            String errMsg = "logTopicEvent error: topic '" + topicId + "' is not found.";
            AssertionHelper.fail(context, errMsg, null);
            return false;
        }
        // The failure message expects the topic to have been read through one of the named getters
        // first; without a case record there is no case id to attach to the topic.
        CaseRecord caseRecord = sampleUserCache.getCurrentCase(topicId);
        if (caseRecord == null) {
            AssertionHelper.fail(context, "logTopicEvent error : PLEASE CALL (getString/getDouble/getBoolean/getMember/getResource) WITH topic '" + topicId + "'  FIRST!!!", null);

            return false;
        }
        // 当前Case是无CaseId的Case。是NoSampleUser场景
        if (!sampleUserPolicy.isTopicEventSampled(topicId, eventName) &&
                (TextUtils.isEmpty(caseRecord.caseId) || CommonUtils.isRuleId(caseRecord.caseId))) {
            // Reached only when sampling is off for this topic event and the case id is empty or a
            // rule id. Such events are dropped with a log line and no assertion failure, while an
            // unsampled event with a real case id continues.
            String logInfo = "NoSampleUser does not upload app_event with empty case_id";
            Logger.println(3, "EventLogger ", logInfo);
            return false;
        }


        String caseId = caseRecord.caseId;
        TopicType2 topicType = topicInfo.type;
        TopicParams topicParams = topicInfo.extra;
        // OBJECTS topics require an object id and all other types forbid one; this flag drives
        // both checks and decides whether the id is appended below.
        boolean isObjectsTopic = (topicType == TopicType2.OBJECTS);

        String invalidParamNames = "";

        if (TextUtils.isEmpty(topicId)) {
            hasLogError = true;
            String logInfo = "EventLogger topic_id not found";
            AssertionHelper.fail(context, logInfo, null);
        } else {
            // Reserved names skip the metadata check entirely, so hasLogError stays false and
            // parameter validation still runs for them.
            if (!RESERVED_EVENT_NAMES.contains(eventName)) { // event name 不在保留字段中
                // 检查event name是否存在
                TopicEventMeta topicEventMeta = topicMetas.findMeta(topicId);
                // A topic with no metadata entry is reported through logError rather than fail,
                // but the event is still rejected.
                if (topicEventMeta == null) {
                    String errMsg = "EventLogger topicEventMeta is null";
                    AssertionHelper.logError(context, errMsg);
                    hasLogError = true;
                } else if (!topicEventMeta.eventNames.contains(eventName)) {
                    hasLogError = true;
                    String errMsg = "logTopicEvent error: topic event '" + eventName + "' is not found in topic '" + topicEventMeta.topicId + "'.";
                    AssertionHelper.fail(context, errMsg, null);
                }
            }
            if (!hasLogError) {
                boolean isParamNotFound = false;
                // A null or empty parameter map passes this check; parameters are only validated
                // when some are supplied.
                if (paramMap != null && paramMap.size() > 0) {
                    Set<String> keys = paramMap.keySet();
                    if (topicParams != null) {
                        // Stops at the first unknown name, so with keys {level, mode} where only
                        // mode is undeclared, the message names just mode; a getParamValue result
                        // of -1 marks an undeclared parameter.
                        for (String paramName : keys) {
                            if (topicParams.getParamValue(paramName) == -1) {
                                invalidParamNames = paramName;
                                isParamNotFound = true;
                                break;
                            }
                        }
                    } else {
                        // With no parameter definitions at all, every supplied key is invalid and
                        // the whole key set is reported, for example [level, mode].
                        isParamNotFound = true;
                        invalidParamNames = keys.toString();
                    }
                }

                if (isParamNotFound) {
                    hasLogError = true;
                    String logInfo = "logTopicEvent error: parameter/s '"
                            + invalidParamNames + "' is not found in topic '" + topicId + "'.";
                    AssertionHelper.fail(context, logInfo, null);
                } else if (isObjectsTopic && TextUtils.isEmpty(objectId)) {
                    hasLogError = true;
                    String logInfo = "logTopicEvent error: topic event '" + eventName
                            + "' in objects topic '" + topicId + "' should be logged by using AutopilotObject";
                    AssertionHelper.fail(context, logInfo, null);
                } else if (!isObjectsTopic && !TextUtils.isEmpty(objectId)) {
                    hasLogError = true;
                    String logInfo = "logTopicEvent error: topic event '" + eventName
                            + "' in topic '" + topicId + "' should not be logged by using AutopilotObject";
                    AssertionHelper.fail(context, logInfo, null);
                }
            }
        }

        if (hasLogError) {
            return false;
        }

        // Every check has passed, so the topic is recorded with the current case id and the key of
        // its topic type.
        eventBuilder.addTopic(new Topic(topicId, caseId, topicType.key));

        if (isObjectsTopic) {
            // objectIds and values may still be null on the builder, so each is created on first
            // use and then appended to rather than replaced.
            if (eventBuilder.objectIds == null) {
                eventBuilder.objectIds = new ArrayList<>();
            }
            eventBuilder.objectIds.add(objectId);
        }

        // Stores the topic's parameter version and maps each value by the index from
        // getParamValue. For example, {level: "3"} with level at index 2 gives values {2: "3"}.
        // Keys that return -1 never get here because the check above already rejected them.
        if (paramMap != null && paramMap.size() > 0 && topicParams != null) {
            eventBuilder.version = topicParams.version;

            for (Map.Entry<String, String> paramEntry : paramMap.entrySet()) {
                int oneBasedIndex = topicParams.getParamValue(paramEntry.getKey());

                if (oneBasedIndex != -1) {
                    String paramValue = paramEntry.getValue();
                    if (eventBuilder.values == null) {
                        eventBuilder.values = new HashMap<>();
                    }
                    eventBuilder.values.put(oneBasedIndex, paramValue);
                }
            }
        }

        return true;
    }
}
