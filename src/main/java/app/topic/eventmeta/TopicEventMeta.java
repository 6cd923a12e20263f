/*
 * Immutable pairing of a topic id with its key event names; the list is stored as passed, without
 * copying.
 */
package app.topic.eventmeta;

import androidx.annotation.NonNull;

import java.util.List;

public final class TopicEventMeta {
    /**
     * Topic归属的关键事件
     */
    public final List<String> eventNames;
    public final String topicId;

    public TopicEventMeta(@NonNull String topicId, @NonNull List<String> eventNames) {
        this.topicId = topicId;
        this.eventNames = eventNames;
    }

}
