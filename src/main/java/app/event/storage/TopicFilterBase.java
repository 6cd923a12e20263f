/*
 * Declares an abstract service module for topic filtering over AutopilotEventData. Implementations
 * register and remove listeners, switch filtering on or off, test a single topic, and test, count
 * or filter whole lists. Every behavior comes from subclasses.
 */
package app.event.storage;

import androidx.annotation.NonNull;

import java.util.List;

import app.service.ServiceModule;
import autopilot.event.data.AutopilotEventData;

public abstract class TopicFilterBase extends ServiceModule {
    public abstract void addListener(Listener listener);

    public abstract void removeListener(Listener listener);

    public abstract boolean setEnabled(boolean isEnabled);

    public abstract boolean matchesTopic(AutopilotEventData topic);

    public abstract boolean containsTopic(boolean isAnyOfTopics, List<AutopilotEventData> topics);

    public abstract int countTopics(boolean isAnyOfTopics, List<AutopilotEventData> topics);

    @NonNull
    public abstract List<AutopilotEventData> filterTopics(boolean reversedFilter, boolean lazyEvaluation, List<AutopilotEventData> topics);

    /**
     * Callback that receives one topic at a time; when it fires is decided by the implementation.
     */
    public interface Listener  {
        void onTopic(AutopilotEventData topic);
    }
}
