/*
 * Runnable, queued by the service on a config change, that walks the changed TopicCase entries.
 * For each topic whose type is lifetime, it builds a TopicConfig and records the current case and
 * test log through the service's event logger and variation store. Entries with no registered
 * TopicInfo raise an assertion failure and are skipped.
 */
package app.autopilot.topic;

import java.util.List;

import app.autopilot.util.AssertionHelper;
import app.topic.cases.TopicCase;
import app.topic.meta.TopicInfo;
import net.vallara.autopilot.core.serviceManager.service.isolated.topicConfig.TopicConfig;

public class TopicUpdateTask implements Runnable {
    public final List topics;
    public final TopicConfigServiceImpl service;

    public TopicUpdateTask(TopicConfigServiceImpl service, List list) {
        this.service = service;
        this.topics = list;
    }

    @Override
    public void run() {
        // The raw list is read as TopicCase entries; another element type fails with
        // ClassCastException.
        for (TopicCase entry : (List<TopicCase>) this.topics) {
            TopicInfo rules = this.service.topicRegistry.findTopic(entry.topicId);
            if (rules == null) {
                AssertionHelper.fail(this.service.context, "TopicMeta of topic '" + entry.topicId + "' is nil", null);
            } else if (rules.type.isLifeTime()) {
                new TopicConfig(this.service.account, entry, rules).updateCurrentCaseAndLogTest(this.service.eventLogger, this.service.variationStore);
            }
        }
    }
}
