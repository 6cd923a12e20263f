/*
 * Abstract topic store that also acts as a table schema and a config listener. The list and name
 * lookups are declared non-null, while findTopic may return null.
 */
package app.topic.meta;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import u0.a.h.i.database.TableSchema;
import app.service.ServiceModule;
import app.config.update.ConfigListener;

public abstract class TopicRepository extends ServiceModule implements TableSchema, ConfigListener {
    /**
     * @return 所有在库 Topic
     */
    public abstract @NonNull
    List<TopicInfo> getTopics();

    /**
     * @return 取 Topic 的文案
     */
    public abstract @NonNull
    String getTopicNameById(String topicId);

    /**
     * @return 根据 Topic id 取具体的Topic
     */
    public abstract @Nullable
    TopicInfo findTopic(String topicId);


    /**
     * Returns the topics of the given type, declared never null.
     */
    public abstract @NonNull
    List<TopicInfo> findTopicsByType(TopicType2 type);
}
