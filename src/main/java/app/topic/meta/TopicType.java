/*
 * Four named topic kinds, with no fields or behavior of their own.
 */
package app.topic.meta;

public enum TopicType {
    LIFE_TIME,
    ONE_DAY,
    ONE_TIME,
    RTOT_POPUP
}
