/*
 * Answers CALL_GET_TOPIC_CONFIG by asking the account's TopicStore for the config matching a topic
 * id and an object id, and returning it as a parcelable under EXTRA_KEY_TOPIC_CONFIG. Null extras
 * or a missing TopicStore give an empty Bundle, while an account that resolves to no provider
 * gives null.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;

import u0.a.h.i.processor.SingleProcessorFactory;
import app.service.AccountId;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import app.autopilot.topic.TopicStore;
import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

@Fetcher(
            methodName = "CALL_GET_TOPIC_CONFIG",
            extraNames = {"EXTRA_KEY_TOPIC_ID","EXTRA_KEY_TOPIC_CONFIG","EXTRA_KEY_OBJECT_ID", "EXTRA_KEY_ACCOUNT_ID"}
)
public class GetTopicConfigFetcher extends SingleProcessorFactory<Processor> {

    @Override
    public Processor createProcessor(final Context context, final ServiceManager serviceManager) {
        return new Processor(context, serviceManager) {

            @Override
            public Bundle process(Bundle extras) {
                Bundle result = new Bundle();

                if (extras != null) {
                    String accountId = extras.getString("EXTRA_KEY_ACCOUNT_ID");
                    // The provider is resolved through the inherited config field, not the
                    // serviceManager parameter.
                    ServiceProvider serviceProvider = config.getService(AccountId.of(accountId));
                    if (serviceProvider == null) {
                        return null;
                    }

                    String topicId = extras.getString("EXTRA_KEY_TOPIC_ID");
                    // Either id is null when its extra is absent, and both reach
                    // getTopicConfigByCase as they are.
                    String objectId = extras.getString("EXTRA_KEY_OBJECT_ID");
                    TopicStore topicStore = serviceProvider.getService(TopicStore.class);
                    if (topicStore != null) {
                        // The store's answer is put even when it is null.
                        result.putParcelable("EXTRA_KEY_TOPIC_CONFIG", topicStore.getTopicConfigByCase(topicId, objectId));
                    }
                }

                return result;
            }


            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public int getThreadMode() {
                return 0;
            }
        };
    }
}
