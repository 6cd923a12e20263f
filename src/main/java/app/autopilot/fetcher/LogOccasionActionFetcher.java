/*
 * Handles a call that reports a performed occasion action for an account. It looks up the
 * account's service provider from the id in the bundle. It sends an occasion event built from the
 * action to that account's event handler, then refreshes the account's occasion action store with
 * the same action. Every path returns null, so callers get no result bundle.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;

import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.OccasionActionImpl;
import net.vallara.autopilot.core.methodProcessor.Processor;
import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

import u0.a.h.i.processor.SingleProcessorFactory;
import app.service.AccountId;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import autopilot.eventlog.handler.BaseEventHandler;
import occasion.validator.OccasionActionStore;
import app.autopilot.util.AssertionHelper;

@Fetcher(methodName = "CALL_LOG_OCCASION_ACTION_PERFORMED",
        extraNames = {"EXTRA_KEY_ACTION", "EXTRA_KEY_ACCOUNT_ID"})
public class LogOccasionActionFetcher extends SingleProcessorFactory<Processor> {

    @Override
    public Processor createProcessor(Context context, ServiceManager config) {
        return new Processor(context, config) {
            @Override
            public Bundle process(Bundle methodCallInfo) {
                if (methodCallInfo == null) {
                    return null;
                }
                // Set before getParcelable so the Bundle can find the OccasionActionImpl class
                // when it unparcels the action; otherwise reading the action can fail.
                methodCallInfo.setClassLoader(OccasionActionImpl.class.getClassLoader());
                String accountString = methodCallInfo.getString("EXTRA_KEY_ACCOUNT_ID");
                // A null provider, such as for an id that matches no account, ends the call before
                // the action is read.
                ServiceProvider accountConfig = config.getService(AccountId.of(accountString));
                if (accountConfig == null) {
                    return null;
                }

                OccasionActionImpl action =
                        (OccasionActionImpl) methodCallInfo.getParcelable("EXTRA_KEY_ACTION");

                // The event is sent before the store refresh. Each service is optional: a missing
                // one skips only its own step.
                if (action != null) {
                    BaseEventHandler eventService = accountConfig.getService(BaseEventHandler.class);
                    if (eventService != null) {
                        eventService.handleEvent(AutopilotEvent.newOccasionEventBuilder(action).build());
                    }

                    OccasionActionStore occasionActionStore = accountConfig.getService(OccasionActionStore.class);
                    if (occasionActionStore != null) {
                        occasionActionStore.refresh(action);
                    }
                } else {
                    // A null action is not processed. It is reported through the assertion helper
                    // with a hint, and the call still returns null.
                    AssertionHelper.failWithHint(context, "Action should not be null");
                }

                return null;
            }

            @Override
            public int getThreadMode() {
                // Thread mode 1, the same value every processor in these fetchers returns.
                return 1;
            }

            @Override
            public boolean isValid() {
                return true;
            }
        };
    }
}
