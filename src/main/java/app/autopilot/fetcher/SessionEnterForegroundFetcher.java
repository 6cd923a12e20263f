/*
 * Tells the session service in the main registry that the session returned to the foreground. The
 * bundle is never read and no extras are declared. Only a missing session service skips the call,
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

@Fetcher(methodName = "CALL_SESSION_ENTER_FOREGROUND")
public class SessionEnterForegroundFetcher extends SingleProcessorFactory<Processor> {
    @Override
    public Processor createProcessor(Context context, ServiceManager config) {
        return new Processor(context, config) {

            @Override
            public Bundle process(Bundle methodCallInfo) {
                // The cast assumes the manager's container is a MainServiceRegistry.
                MainServiceRegistry reg = (MainServiceRegistry) config.getContainer();
                SessionServiceBase sessionService = reg.getService(SessionServiceBase.class);
                // No duration is passed here, unlike the background and end calls.
                if (sessionService != null)
                    sessionService.notifySessionForeground();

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
