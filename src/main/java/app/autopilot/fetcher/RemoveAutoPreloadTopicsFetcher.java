/*
 * Deletes a batch of topics for one account. The bundle supplies the account id and a string list
 * of topic ids; the account's topic store then deletes every listed topic in a single call. Null
 * input, an unknown account or a missing topic store ends the call with nothing deleted, and the
 * processor always returns null.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

import u0.a.h.i.processor.SingleProcessorFactory;
import app.service.AccountId;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import app.autopilot.topic.TopicStore;

@Fetcher(methodName = "CALL_REMOVE_AUTO_PRELOAD_TOPICS",
        extraNames = {"EXTRA_KEY_TOPIC_ID_LIST", "EXTRA_KEY_ACCOUNT_ID"})
public class RemoveAutoPreloadTopicsFetcher extends SingleProcessorFactory<Processor> {

    @Override
    public Processor createProcessor(Context context, ServiceManager config) {
        return new Processor(context, config) {
            @Override
            public Bundle process(Bundle methodCallInfo) {
                if (methodCallInfo == null) {
                    return null;
                }

                String accountString = methodCallInfo.getString("EXTRA_KEY_ACCOUNT_ID");

                // The account id comes straight from the bundle, and an id with no matching
                // provider stops the call here.
                ServiceProvider accountConfig = config.getService(AccountId.of(accountString));
                if (accountConfig == null) {
                    return null;
                }
                TopicStore topicStore = accountConfig.getService(TopicStore.class);

                if (topicStore != null) {
                    // getStringArrayList gives null when the key is absent, and that null reaches
                    // deleteTopics as is.
                    ArrayList<String> topicIds = methodCallInfo.getStringArrayList("EXTRA_KEY_TOPIC_ID_LIST");
                    topicStore.deleteTopics(topicIds);
                }
                return null;
            }

            @Override
            public int getThreadMode() {
                return 1;
            }

            @Override
            public boolean isValid() {
                return true;
            }
        };
    }
}
