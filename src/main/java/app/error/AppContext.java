/*
 * Process-wide singleton, reached through InstanceHolder.instance, that keeps the application
 * Context and a TopicUpdateReceiver. The holder builds the instance on first access.
 * ensureInitialized must run before getContext returns a filled context.
 */
package app.error;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import app.topic.BaseTopic;
import app.topic.TopicUpdateReceiver;
import com.tormerio.app.framework.HSApplication;

public final class AppContext extends BaseTopic {
    public Context context;
    public TopicUpdateReceiver topicUpdateReceiver;

    private AppContext() {}

    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final AppContext instance = new AppContext();
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    /**
     * Fills the context from the application and starts listening for topic updates, once.
     */
    public synchronized void ensureInitialized() {
        // Only empty fields are filled, so a context assigned directly to the public field is
        // kept.
        if (context == null) {
            context = HSApplication.appContext;
        }
        if (topicUpdateReceiver == null) {
            topicUpdateReceiver = new TopicUpdateReceiver(context);
        }
    }
}
