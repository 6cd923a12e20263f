/*
 * Ends the current session, handing a duration in milliseconds from the bundle to the session
 * service in the main registry. A null bundle or a missing duration key leaves the duration at 0,
 * and the service is still called. The call is skipped only when no session service is registered,
 * and the result is always null.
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

@Fetcher(methodName = "CALL_SESSION_END",
        extraNames = {"EXTRA_KEY_SESSION_DURATION_IN_MILLIS"})
public class SessionEndFetcher extends SingleProcessorFactory<Processor> {
    @Override
    public Processor createProcessor(Context context, ServiceManager config) {
        return new Processor(context, config) {

            @Override
            public Bundle process(Bundle methodCallInfo) {
                long duration = 0;
                // Unbraced nested ifs: the read happens only when the bundle is non-null and holds
                // the key, otherwise duration stays 0.
                if (methodCallInfo != null)
                    if (methodCallInfo.containsKey("EXTRA_KEY_SESSION_DURATION_IN_MILLIS"))
                        duration = methodCallInfo.getLong("EXTRA_KEY_SESSION_DURATION_IN_MILLIS");
                // The session service comes from the main registry, not from an account provider,
                // so no account id is needed.
                MainServiceRegistry reg = (MainServiceRegistry) config.getContainer();
                SessionServiceBase sessionService = reg.getService(SessionServiceBase.class);
                if (sessionService != null) {
                    sessionService.endSession3(duration);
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
