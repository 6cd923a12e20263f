/*
 * Holds process-wide static state: a tag string and an atomic busy flag.
 */
package app.log.config2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SyncGlobals {
    public static String tag = "";
    public static final AtomicBoolean busy = new AtomicBoolean(false);
}
