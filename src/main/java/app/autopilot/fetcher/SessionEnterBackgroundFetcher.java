/*
 * Reports that the session moved to the background, passing a duration in milliseconds from the
 * bundle to the session service in the main registry. Without a bundle or the duration key the
 * value sent is 0. Only a missing session service skips the notification, and the processor always
 * returns null.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;

import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

import u0.a.h.i.processor.SingleProcessorFactory;
import app.service.MainServiceRegistry;
import app.service.ServiceManager;
import app.session3.SessionServiceBase;

@Fetcher(methodName = "CALL_SESSION_ENTER_BACKGROUND",
        extraNames = {"EXTRA_KEY_SESSION_DURATION_IN_MILLIS"})
public class SessionEnterBackgroundFetcher extends SingleProcessorFactory<Processor> {
    @Override
    public Processor createProcessor(Context context, ServiceManager config) {
        return new Processor(context, config) {

            @Override
            public Bundle process(Bundle methodCallInfo) {
                long time = 0;

                // Both conditions must hold for the read; if either fails, time keeps its default
                // of 0.
                if (methodCallInfo != null)
                    if (methodCallInfo.containsKey("EXTRA_KEY_SESSION_DURATION_IN_MILLIS"))
                        time = methodCallInfo.getLong("EXTRA_KEY_SESSION_DURATION_IN_MILLIS");
                // The cast assumes the container is a MainServiceRegistry.
                MainServiceRegistry reg = (MainServiceRegistry) config.getContainer();
                SessionServiceBase sessionService = reg.getService(SessionServiceBase.class);
                // Without a session service the background notice is dropped silently.
                if (sessionService != null)
                    sessionService.notifySessionBackground(time);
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
