/*
 * Predicate for whether a topic case may be served; TopicManager.loadTopic applies it.
 */
package app.autopilot.topic;

import app.topic.cases.TopicCase;

public interface TopicFilter {

    boolean matches(TopicCase info);
}
