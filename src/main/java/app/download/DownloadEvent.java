/*
 * Closed set of download outcomes: failed, cancelled and completed, each a stateless subclass with
 * a shared INSTANCE. The base constructor ignores its DefaultConstructorMarker argument, and every
 * subclass passes null, so events differ only by their type.
 */
package app.download;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DownloadEvent {

    public static final class EventFailed extends DownloadEvent {
        public static final DownloadEvent.EventFailed INSTANCE = new DownloadEvent.EventFailed();

        public EventFailed() {
            super(null);
        }
    }

    public static final class EventCancelled extends DownloadEvent {
        public static final DownloadEvent.EventCancelled INSTANCE = new DownloadEvent.EventCancelled();

        public EventCancelled() {
            super(null);
        }
    }

    public static final class EventCompleted extends DownloadEvent {
        public static final DownloadEvent.EventCompleted INSTANCE = new DownloadEvent.EventCompleted();

        public EventCompleted() {
            super(null);
        }
    }

    public DownloadEvent(DefaultConstructorMarker marker) {
    }
}
