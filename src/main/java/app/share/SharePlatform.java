/*
 * Names the two share platforms, timeline and session, as singletons that serve as registry keys.
 */
package app.share;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SharePlatform {

    public static final class TimelinePlatform extends SharePlatform {
        public static final SharePlatform.TimelinePlatform INSTANCE = new SharePlatform.TimelinePlatform();

        public TimelinePlatform() {
            super(null);
        }
    }

    public static final class SessionPlatform extends SharePlatform {
        public static final SharePlatform.SessionPlatform INSTANCE = new SharePlatform.SessionPlatform();

        public SessionPlatform() {
            super(null);
        }
    }

    /**
     * equals is not overridden, so map lookups match by identity: use INSTANCE, because a freshly
     * constructed platform finds no provider.
     */
    public SharePlatform(DefaultConstructorMarker constructorMarker) {
    }
}
