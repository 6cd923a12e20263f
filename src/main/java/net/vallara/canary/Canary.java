package net.vallara.canary;

import android.app.Application;
import android.util.Log;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Leak watch for released ad adapters: each watched object is held weakly, and an object that is
 * still reachable when check() runs is logged as a possible leak.
 */
public final class Canary {
    public static final RefWatcher refWatcher = new RefWatcher();
    public static String version;

    private Canary() {
    }

    public static void install(Application application, String version, long buildTime) {
        Canary.version = version;
    }

    public static final class RefWatcher {
        private final ReferenceQueue<Object> queue = new ReferenceQueue<>();
        private final Set<WeakReference<Object>> watched = new HashSet<>();

        public synchronized void watch(Object object) {
            drain();
            watched.add(new WeakReference<>(object, queue));
        }

        /** Logs the watched objects that have not been collected yet; returns their count. */
        public synchronized int check() {
            drain();
            int alive = 0;
            for (WeakReference<Object> ref : watched) {
                Object object = ref.get();
                if (object != null) {
                    alive++;
                    Log.w("Canary", "still reachable: " + object);
                }
            }
            return alive;
        }

        private void drain() {
            Object ref;
            while ((ref = queue.poll()) != null) {
                watched.remove(ref);
            }
        }
    }
}
