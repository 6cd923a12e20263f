/*
 * Runnable that sends a broadcast, limited to the app's own package, reporting that a config fetch
 * finished for a list of topic ids. The broadcast carries the ids and a result flag of true. The
 * service queues it on TaskExecutor after a config change and after a topic's resources are
 * deleted.
 */
package app.autopilot.topic;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import app.autopilot.util.CommonUtils;
import app.autopilot.util.Logger;

public class ConfigFetchFinishedBroadcast implements Runnable {
    public final List topics;
    public final TopicConfigServiceImpl service;

    public ConfigFetchFinishedBroadcast(TopicConfigServiceImpl service, List topics) {
        this.service = service;
        this.topics = topics;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent("net.vallara.autopilot.CONFIG_FETCH_FINISHED");
            intent.setPackage(this.service.context.getPackageName());
            // The list is raw, so every element must be a String or toArray throws
            // ArrayStoreException. The outer catch then logs that exception.
            intent.putExtra("EXTRA_UPDATE_TOPICS", (String[]) this.topics.toArray(new String[0]));
            intent.putExtra("EXTRA_RESULT", true);
            Context context = this.service.context;


            List<String> list = CommonUtils.TRADITIONAL_CHINESE_REGIONS;
            try {
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            Logger.println(6, "TopicConfigServiceImpl", "RemoteConfig.exception:" + e2.getMessage());
        }
    }
}
