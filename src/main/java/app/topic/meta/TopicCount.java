/*
 * Immutable pair of a string key and its integer count.
 */
package app.topic.meta;

public final class TopicCount {
    public final int count;
    public final String key;

    public TopicCount(String key, int count) {
        this.key = key;
        this.count = count;
    }
}
