/*
 * Abstract service contract for topic data that also receives config updates as a ConfigListener.
 * getResources, getTopicStatus and getTopicRule are annotated to return a non-null value for any
 * topic id. getTopicConfig and getTopicConfigByCase may return null when no config is found.
 * Topics can be dropped singly or in bulk through two collection methods, and clearAll empties the
 * store.
 */
package app.autopilot.topic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

import app.config.update.ConfigListener;
import app.service.Service2;
import net.vallara.autopilot.core.TopicStatusImpl;
import net.vallara.autopilot.core.resource.Resource;
import net.vallara.autopilot.core.serviceManager.service.isolated.topicConfig.TopicConfig;

public abstract class TopicStore extends Service2 implements ConfigListener {

    public abstract void refreshTopics(List<String> availableTopics);

    @NonNull
    public abstract List<Resource> getResources(List<String> availableTopics);

    @NonNull
    public abstract TopicStatusImpl getTopicStatus(String topicId);

    @NonNull
    public abstract String getTopicRule(String topicId);

    @Nullable
    public abstract TopicConfig getTopicConfig(String topicId);

    /**
     * The case id narrows the lookup to one case of the topic, and the result may be null.
     */
    @Nullable
    public abstract TopicConfig getTopicConfigByCase(String topicId, String caseId);

    public abstract void deleteTopic(String topicId);

    public abstract void deleteTopics(Collection<? extends String> topicIds);

    public abstract void removeTopics(Collection<? extends String> topicIds);


    public abstract void clearAll();

}
