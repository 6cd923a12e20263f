/*
 * Tags events with the current cases of two occasion topic types and decides whether they are
 * logged. buildEvent in the base class calls addTopicParams. For OCCASION_CONSTRAINT_MGT and for
 * OCCASION_VALUE_MGT, the first topic of that type is looked up and its current case is added as a
 * topic; the call counts as true when that case id is not a rule id. The event is logged if either
 * type gives such a case, or if the sample checker reports isSampleDefault.
 */
package event.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

import app.common.CommonUtils;
import app.currentcase.db.CaseRecord;
import app.currentcase.db.CurrentCaseBase;
import app.events.sample.SampleCheckerBase;
import app.service.AccountId;
import app.session3.SessionServiceBase;
import app.autopilot.cache.CacheInfo;
import app.topic.meta.TopicInfo;
import app.topic.meta.TopicRepository;
import app.topic.meta.TopicType2;
import autopilot.event.data.AutopilotEventData;
import autopilot.event.data.Topic;
import userproperty.UserPropertyModule;

public class ConstraintEventRecordBuilder extends EventRecordBuilder {

    @NonNull
    public final CurrentCaseBase archiveStore;
    @NonNull
    public final TopicRepository topicManager;
    @NonNull
    public final SampleCheckerBase sampleChecker;

    public ConstraintEventRecordBuilder(@NonNull Context context, @NonNull AccountId accountInfo, @NonNull UserPropertyModule session, @NonNull SessionServiceBase appStateProvider, @NonNull CacheInfo userProfile, @NonNull CurrentCaseBase archiveStore, @NonNull TopicRepository topicManager, @NonNull SampleCheckerBase sampleChecker) {
        super(context, accountInfo, session, appStateProvider, userProfile);
        this.archiveStore = archiveStore;
        this.topicManager = topicManager;
        this.sampleChecker = sampleChecker;
    }


    @Override
    public boolean addTopicParams(AutopilotEvent appEvent, AutopilotEventData.Builder builder) {
        boolean isNoSampleUser = false;
        // Both calls always run, because |= does not short-circuit, so both topics are added even
        // when the first already returned true.
        isNoSampleUser |= addConstraintTopic(builder, TopicType2.OCCASION_CONSTRAINT_MGT);
        isNoSampleUser |= addConstraintTopic(builder, TopicType2.OCCASION_VALUE_MGT);
        if (!isNoSampleUser && sampleChecker.isSampleDefault()) {
            isNoSampleUser = true;
        }

        return isNoSampleUser;
    }

    public final boolean addConstraintTopic(AutopilotEventData.Builder builder, TopicType2 topicType) {

        // Only the first topic of the type is used; any further ones are ignored.
        List<TopicInfo> topics = topicManager.findTopicsByType(topicType);
        if (topics.size() > 0) {
            String topicId = topics.get(0).topicId;
            CaseRecord currentCase = archiveStore.getCurrentCase(topicId);
            // A missing current case or an empty case id adds nothing and counts as false.
            if (currentCase != null && !TextUtils.isEmpty(currentCase.caseId)) {
                builder.addTopic(new Topic(topicId, currentCase.caseId, topicType.key));
                // A rule-id case is still added to the builder but does not make the event
                // loggable by itself.
                return !CommonUtils.isRuleId(currentCase.caseId);
            }
        }
        return false;
    }
}
