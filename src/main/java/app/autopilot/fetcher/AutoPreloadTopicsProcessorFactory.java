/*
 * Handles the call carrying EXTRA_KEY_TOPIC_ID_LIST for one account. It resolves the account's
 * ServiceProvider, takes its TopicStore service, and passes the topic id list to
 * TopicStore.removeTopics. Unlike the other fetcher factories here, it extends
 * SingleProcessorFactory, so one processor is built and then reused.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;

import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

import u0.a.h.i.processor.SingleProcessorFactory;
import app.service.AccountId;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import app.autopilot.topic.TopicStore;

@Fetcher(
        extraNames = {"EXTRA_KEY_TOPIC_ID_LIST", "EXTRA_KEY_ACCOUNT_ID"},
        methodName = "CALL_ADD_AUTO_PRELOAD_TOPICS"
)
public class AutoPreloadTopicsProcessorFactory extends SingleProcessorFactory<Processor> {

    // Runs at most once per factory instance via SingleProcessorFactory.getProcessor. The config
    // captured here is the one from that first call.
    @Override
    public Processor createProcessor(Context context, ServiceManager config) {
        return new Processor(context, config) {
            @Override
            public int getThreadMode() {
                return 1;
            }

            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public Bundle process(Bundle params) {
                if (params != null) {
                    String accountIdStr = params.getString("EXTRA_KEY_ACCOUNT_ID");
                    ServiceProvider serviceProvider = config.getService(AccountId.of(accountIdStr));
                    if (serviceProvider == null) {
                        return null;
                    }
                    TopicStore topicStore = serviceProvider.getService(TopicStore.class);
                    if (topicStore != null) {
                        // getStringArrayList returns null when the key is missing, and that null
                        // is handed to removeTopics as is.
                        topicStore.removeTopics(params.getStringArrayList("EXTRA_KEY_TOPIC_ID_LIST"));
                    }
                }
                return null;
            }
        };
    }
}
