/*
 * Answers CALL_GET_MICRO_LIFE_TIME_TOPIC_ID by asking the account's TopicStore for the topic rule
 * of a variation name and returning it under EXTRA_KEY_TOPIC_ID. Null extras or a missing
 * TopicStore give an empty Bundle, while an account that resolves to no provider gives null.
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

@Fetcher(extraNames = {
        "EXTRA_KEY_VARIATION_NAME",
        "EXTRA_KEY_TOPIC_ID",
        "EXTRA_KEY_ACCOUNT_ID"
}, methodName = "CALL_GET_MICRO_LIFE_TIME_TOPIC_ID")
public class GetMicroLifeTimeTopicIdFetcher extends SingleProcessorFactory<Processor> {

    @Override
    public Processor createProcessor(final Context context, final ServiceManager serviceManager) {
        return new Processor(context, serviceManager) {
            @Override
            public Bundle process(Bundle extras) {
                // The result is created up front, so the no-extras and no-store paths return an
                // empty Bundle rather than null.
                Bundle result = new Bundle();

                if (extras != null) {
                    String accountId = extras.getString("EXTRA_KEY_ACCOUNT_ID");
                    ServiceProvider serviceProvider = serviceManager.getService(AccountId.of(accountId));
                    if (serviceProvider == null) {
                        return null;
                    }

                    // The variation name is null when the extra is absent and is passed to
                    // getTopicRule unchanged.
                    String variationName = extras.getString("EXTRA_KEY_VARIATION_NAME");

                    TopicStore topicStore = serviceProvider.getService(TopicStore.class);
                    if (topicStore != null) {
                        String topicId = topicStore.getTopicRule(variationName);
                        // Whatever getTopicRule returns, null included, is stored under the key.
                        result.putString("EXTRA_KEY_TOPIC_ID", topicId);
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
