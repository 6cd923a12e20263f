/*
 * Empty marker interface; TopicManager implements it.
 */
package app.autopilot.topic;

public interface TopicMarker {

}
