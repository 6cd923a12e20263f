/*
 * Immutable holder for one app event's name, its topic names and whether it belongs to another
 * app; the topics list is stored as passed, not copied.
 */
package app.eventmeta.model;

import androidx.annotation.NonNull;

import java.util.List;

public final class EventMeta {
    public final String name;
    public final List<String> topics;
    public final boolean isOtherAppEvent;

    public EventMeta(String name, @NonNull List<String> topics, boolean isOtherAppEvent) {
        this.name = name;
        this.topics = topics;
        this.isOtherAppEvent = isOtherAppEvent;
    }
}
