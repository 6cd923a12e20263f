/*
 * Handles the preload-resource call by finding the account named in the bundle and asking that
 * account's topic store to delete the topic whose id is passed. It implements ProcessorFactory
 * directly and builds a new processor in getProcessor. Null input, an unknown account or a missing
 * store ends the call early, and the result is always null.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;

import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

import u0.a.h.i.processor.ProcessorFactory;
import app.service.AccountId;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import app.autopilot.topic.TopicStore;

@Fetcher(methodName = "CALL_PRELOAD_RESOURCE",
        extraNames = {"EXTRA_KEY_TOPIC_ID", "EXTRA_KEY_ACCOUNT_ID"})
public class PreloadResourceFetcher implements ProcessorFactory<Processor>{
    @Override
    public Processor getProcessor(Context context, ServiceManager config) {
        return new Processor(context, config) {
            @Override
            public Bundle process(Bundle methodCallInfo) {
                if (methodCallInfo == null) {
                    return null;
                }

                String accountString = methodCallInfo.getString("EXTRA_KEY_ACCOUNT_ID");

                // When no provider matches the id, the call returns before any store is touched.
                ServiceProvider accountConfig = config.getService(AccountId.of(accountString));
                if (accountConfig == null) {
                    return null;
                }
                TopicStore topicStore = accountConfig.getService(TopicStore.class);

                if (topicStore != null) {
                    // The topic id is read only when a store exists. It is passed on unchanged, as
                    // null if the key is absent.
                    String topicId = methodCallInfo.getString("EXTRA_KEY_TOPIC_ID");
                    topicStore.deleteTopic(topicId);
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
