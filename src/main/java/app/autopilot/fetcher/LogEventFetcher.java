/*
 * Handles CALL_LOG_EVENT by unparceling an AutopilotEvent from the extras and passing it to the
 * account's BaseEventHandler. Every path returns null, so the caller gets no reply. A missing
 * provider, event or handler drops the event without notice.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;

import u0.a.h.i.processor.SingleProcessorFactory;
import app.service.AccountId;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import autopilot.eventlog.handler.BaseEventHandler;
import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;
import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

@Fetcher(extraNames = {"EXTRA_KEY_EVENT", "EXTRA_KEY_ACCOUNT_ID"}, methodName = "CALL_LOG_EVENT")
public class LogEventFetcher extends SingleProcessorFactory<Processor> {
    @Override
    public Processor createProcessor(final Context context, final ServiceManager serviceManager) {
        return new Processor(context, serviceManager) {
            @Override
            public Bundle process(Bundle extras) {
                if (extras != null) {
                    // The class loader must be set before getParcelable; otherwise the Bundle
                    // cannot resolve the AutopilotEvent class while unparceling.
                    extras.setClassLoader(AutopilotEvent.class.getClassLoader());

                    String accountId = extras.getString("EXTRA_KEY_ACCOUNT_ID");
                    ServiceProvider serviceProvider = config.getService(AccountId.of(accountId));
                    if (serviceProvider == null) {
                        return null;
                    }

                    AutopilotEvent event = extras.getParcelable("EXTRA_KEY_EVENT");
                    if (event == null) {
                        return null;
                    }

                    BaseEventHandler eventHandler = serviceProvider.getService(BaseEventHandler.class);
                    if (eventHandler != null) {
                        eventHandler.handleEvent(event);
                    }
                }

                return null;
            }

            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public int getThreadMode() {
                // Thread mode 1, as in the edit processors, rather than the 0 used by the
                // read-only fetchers.
                return 1;
            }
        };
    }
}
