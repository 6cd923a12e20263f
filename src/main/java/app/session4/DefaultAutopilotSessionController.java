/*
 * Holds the shared session state that the start, stop and end tasks read and change: whether a
 * session is running, when it started, the end delay, and the names of started activities. Two
 * handlers share one background looper. One instance per process is created through double-checked
 * locking on the volatile instance field.
 */
package app.session4;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import app.error.SdkComponent;

/**
 * Session state updated by {@link ActivityStartTask}, {@link ActivityStopTask} and {@link EndSessionTask}.
 */
public final class DefaultAutopilotSessionController extends SdkComponent {
    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static DefaultAutopilotSessionController getInstance(@NonNull Context context)  {
        if (instance == null) {
            synchronized (DefaultAutopilotSessionController.class) {
                if (instance == null) {
                    instance = new DefaultAutopilotSessionController(context);
                }
            }
        }

        return instance;
    }

    public boolean inSession = false;

    public long sessionStartMs;
    /**
     * Used until the first session start loads a value from the provider.
     */
    public long sessionEndDelayMs = 10000L;

    public Set<String> activeActivities;
    public Handler workHandler;
    /**
     * Kept apart from workHandler so that removeCallbacksAndMessages(null) on it clears only
     * delayed session work.
     */
    public Handler delayHandler;
    public Context context;
    public boolean endDelayLoaded;

    public DefaultAutopilotSessionController(@NonNull Context context) {
        activeActivities = new HashSet<>();
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();

        // Both handlers run on one background thread.
        HandlerThread thread = new HandlerThread("AutopilotSessionControl");
        // The thread is started first so that getLooper can return its looper.
        thread.start();
        workHandler = new Handler(thread.getLooper());
        delayHandler = new Handler(thread.getLooper());
    }
    public static volatile DefaultAutopilotSessionController instance;

}
