/*
 * Lazily creates one shared set of handlers: a worker thread, a loader thread and the main thread.
 * The Holder class builds the instance on first access, starting both background threads then.
 * runOnMain runs work on the main thread.
 */
package ad.tracking.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {
    public Handler workHandler;
    public Handler mainHandler;

    public Handler loadHandler;

    private ThreadHelper() {
        HandlerThread worker = new HandlerThread("net.vallara.gartatia");
        worker.start();
        this.workHandler = new Handler(worker.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());


        HandlerThread loader = new HandlerThread("com.acb.loadcontroller.AcbAdPlacementController");
        loader.start();
        this.loadHandler = new Handler(loader.getLooper());
    }

    public static class Holder {
        public static final ThreadHelper instance = new ThreadHelper();
    }

    /**
     * Runs at once when already on the main looper; otherwise it is posted and runs later, so
     * callers must not count on it having run.
     */
    public void runOnMain (final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Holder.instance.mainHandler.post(runnable);
        }
    }
}
