/*
 * Four statuses a TopicCase can carry, each with a fixed int code from -1 to 2.
 */
package app.topic.cases;

public enum ResStatus {
    UNKNOWN(-1),
    NOT_INCLUDE(0),
    COMPLETE(1),
    NOT_COMPLETE(2);

    public final int code;

    ResStatus(int code) {
        this.code = code;
    }
}
