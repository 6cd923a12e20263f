/*
 * Abstract lookup of a topic's key event names, implemented by a config-driven, database-backed
 * service module.
 */
package app.topic.eventmeta;

import androidx.annotation.Nullable;

import app.service.ServiceModule;
import app.config.update.ConfigListener;

public abstract class BaseTopicEventMetaModel extends ServiceModule implements ConfigListener {

    /**
     * 获取指定Topic的关键事件
     */
    public abstract @Nullable TopicEventMeta findMeta(String topicId);
}
