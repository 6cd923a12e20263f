/*
 * Immutable description of one topic: its id, type, display name, optional extra parameters and
 * isSpLan flag. The constructor may replace the given type, and toString prints every field except
 * extra, one per line.
 */
package app.topic.meta;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TopicInfo {
    public final String topicId;
    public final TopicType2 type;
    public final String name;

    public final @Nullable
    TopicParams extra;

    public final boolean isSpLan;

    @Override
    public String toString() {
        return  "TopicId:" + topicId + '\n'
         + "TopicType:" + type.key + '\n'
         + "TopicName:" + name + '\n'
         + "IsSpLan:" + isSpLan;

    }

    /**
     * For example, id topic-rp12 with ONE_TIME is stored as RTOT_POPUP, while the same id with
     * another type, or topic-12 with ONE_TIME, keeps the given type.
     */
    public TopicInfo(@NonNull String topicId, TopicType2 type, @NonNull String name, @Nullable TopicParams extra, boolean isSpLan) {
        this.topicId = topicId;
        // ONE_TIME 且 id 以 topic-rp 开头的 Topic 按 RTOT_POPUP 处理
        if (type == TopicType2.ONE_TIME && topicId.startsWith("topic-rp")) {
            this.type = TopicType2.RTOT_POPUP;
        } else {
            this.type = type;
        }
        this.name = name;
        this.extra = extra;
        this.isSpLan = isSpLan;
    }

}
