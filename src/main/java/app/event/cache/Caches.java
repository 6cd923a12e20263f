/*
 * Holds the one ListenerCache that callers share through a static field.
 */
package app.event.cache;

public class Caches {

    public static final ListenerCache instance = new ListenerCache();
}
