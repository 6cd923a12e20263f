/*
 * Answers CALL_GET_SESSION_END_DELAY with the session end delay from RemoteConfig, returned as a
 * long under EXTRA_GET_SESSION_END_DELAY. Unlike the per-account fetchers, it ignores extras and
 * reads the shared container. Without a RemoteConfig it returns an empty Bundle.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;

import u0.a.h.i.processor.ProcessorFactory;
import app.service.MainServiceRegistry;
import app.service.ServiceManager;
import autopilot.config.RemoteConfig;
import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

@Fetcher(extraNames = {"EXTRA_GET_SESSION_END_DELAY"}, methodName = "CALL_GET_SESSION_END_DELAY")
public class GetSessionEndDelayFetcher implements ProcessorFactory<Processor> {
    @Override
    public Processor getProcessor(Context context, ServiceManager serviceManager) {
        return new Processor(context, serviceManager) {
            @Override
            public Bundle process(Bundle extras) {
                Bundle result = new Bundle();

                // The container is cast to MainServiceRegistry, so any other container type throws
                // ClassCastException here.
                MainServiceRegistry registry = (MainServiceRegistry) serviceManager.getContainer();
                RemoteConfig remoteConfig = registry.getService(RemoteConfig.class);
                // Example: a configured delay of 30 is returned as 30000.
                if (remoteConfig != null) {
                    // delay is configured in seconds, returned in milliseconds
                    result.putLong("EXTRA_GET_SESSION_END_DELAY", remoteConfig.getSessionEndDelay() * 1000);
                }
                return result;
            }

            @Override
            public int getThreadMode() {
                return 0;
            }

            @Override
            public boolean isValid() {
                return true;
            }
        };
    }
}
