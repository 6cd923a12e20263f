/*
 * Listens, through a receiver registered on the application context, for the config-fetch-finished
 * and topics-ready-to-preload broadcasts. When either arrives with a non-empty EXTRA_UPDATE_TOPICS
 * array, it walks a copy of the topics list taken while holding lock. Other code that touches
 * topics should synchronize on the same lock.
 */
package app.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class TopicUpdateReceiver {
    public List<Topic> topics = new LinkedList<>();
    public final Object lock = new Object();
    public Context context;

    public TopicUpdateReceiver(Context context) {
        // The application context outlives any activity, so the registration is not tied to the
        // caller's lifecycle.
        this.context = context.getApplicationContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("net.vallara.autopilot.CONFIG_FETCH_FINISHED");
        intentFilter.addAction("net.vallara.autopilot.TOPICS_READY_TO_PRELOAD_RESOURCE");
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context2, Intent intent) {
                // A null intent, an empty action, or a missing or empty topics array each end the
                // handler without touching topics.
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                if (action.equals("net.vallara.autopilot.TOPICS_READY_TO_PRELOAD_RESOURCE")
                        || action.equals("net.vallara.autopilot.CONFIG_FETCH_FINISHED")) {
                    String[] stringArrayExtra = intent.getStringArrayExtra("EXTRA_UPDATE_TOPICS");
                    if (stringArrayExtra != null && stringArrayExtra.length != 0) {
                        Arrays.asList(stringArrayExtra);
                        synchronized (TopicUpdateReceiver.this.lock) {
                            Iterator it = new ArrayList(TopicUpdateReceiver.this.topics).iterator();
                            while (it.hasNext()) {
                                Topic topic = (Topic) it.next();
                                Objects.requireNonNull(topic);
                            }
                        }
                    }
                }
            }
        }, intentFilter);
    }
}
