package app.listener;

import java.util.Objects;

public class ListenerHolder {
    private ListenerHolder() {
    }

    // The listener has no callbacks; this only requires that one is set.
    public void onUpdate(boolean featureEnabled) {
        // Throws NullPointerException if listener was set to null. featureEnabled is not used.
        Objects.requireNonNull(listener);
    }

    public volatile Listener listener = new Listener(){};
    public static interface Listener {
    }

    /**
     * Holder idiom: instance is built when SingletonHolder is first used.
     */
    public static class SingletonHolder {
        public static final ListenerHolder instance = new ListenerHolder();
    }
}
