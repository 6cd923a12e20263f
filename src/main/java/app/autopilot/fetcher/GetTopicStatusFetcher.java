/*
 * Answers CALL_GET_TOPIC_STATUS by returning the status from the account's TopicStore for a topic
 * id, as a parcelable keyed by the method name. If the lookup raises an AssertionError, the
 * error's message is returned under AUTOPILOT_ASSERT_ERROR instead, and the stack trace is printed
 * when logging is enabled. Null extras or a missing store give an empty Bundle, while an account
 * that resolves to no provider gives null.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;

import u0.a.h.i.processor.SingleProcessorFactory;
import app.service.AccountId;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import app.autopilot.topic.TopicStore;
import app.autopilot.util.Logger;
import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

@Fetcher(
            methodName = "CALL_GET_TOPIC_STATUS",
            extraNames = {"EXTRA_KEY_TOPIC_ID","AUTOPILOT_ASSERT_ERROR", "EXTRA_KEY_ACCOUNT_ID"}
)
public class GetTopicStatusFetcher extends SingleProcessorFactory<Processor> {
    @Override
    public Processor createProcessor(Context context, ServiceManager serviceManager) {
        return new Processor(context, serviceManager) {
            @Override
            public Bundle process(Bundle extras) {
                Bundle result = new Bundle();

                if (extras != null) {
                    String accountId = extras.getString("EXTRA_KEY_ACCOUNT_ID");
                    ServiceProvider serviceProvider = config.getService(AccountId.of(accountId));
                    if (serviceProvider == null) {
                        return null;
                    }

                    // Only AssertionError is caught; any other exception from the store reaches
                    // the caller.
                    try {
                        String topicId = extras.getString("EXTRA_KEY_TOPIC_ID");
                        TopicStore topicStore = serviceProvider.getService(TopicStore.class);
                        if (topicStore != null) {
                            result.putParcelable("CALL_GET_TOPIC_STATUS", topicStore.getTopicStatus(topicId));
                        }
                    } catch (AssertionError error) {
                        if (Logger.enabled) {
                            error.printStackTrace();
                        }
                        // getMessage can be null, in which case the key is stored with a null
                        // value.
                        result.putString("AUTOPILOT_ASSERT_ERROR", error.getMessage());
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
