/*
 * Answers CALL_GET_OCCASION_ACTIONS_TEST_NOW by listing the actions in the account's
 * OccasionActionStore for a trigger key and an occasion type. The list is copied into an ArrayList
 * and returned as a parcelable list keyed by the method name itself. A null trigger key is
 * reported through AssertionHelper, and no lookup is made for it. An account that resolves to no
 * provider gives null.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;

import u0.a.h.i.processor.SingleProcessorFactory;
import app.service.AccountId;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import occasion.validator.OccasionActionStore;
import app.autopilot.util.AssertionHelper;
import java.util.ArrayList;
import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

@Fetcher(
        methodName = "CALL_GET_OCCASION_ACTIONS_TEST_NOW",
        extraNames = {
                "AUTOPILOT_ASSERT_ERROR",
                "EXTRA_KEY_OCCASION_TYPE",
                "EXTRA_KEY_TRIGGER_KEY",
                "EXTRA_KEY_ACCOUNT_ID"
        }
)
public class GetOccasionActionsTestNowFetcher extends SingleProcessorFactory<Processor> {
    @Override
    public Processor createProcessor(Context context, ServiceManager serviceManager) {
        return new Processor(context, serviceManager) {
            @Override
            public Bundle process(Bundle extras) {
                Bundle result = new Bundle();

                if (extras != null) {
                    String accountId = extras.getString("EXTRA_KEY_ACCOUNT_ID");
                    ServiceProvider serviceProvider = serviceManager.getService(AccountId.of(accountId));
                    if (serviceProvider == null) {
                        return null;
                    }

                    String triggerKey = extras.getString("EXTRA_KEY_TRIGGER_KEY");
                    if (triggerKey == null) {
                        AssertionHelper.failWithHint(context, "TriggerKey could not be null.");
                    } else {
                        // getInt returns 0 when the type extra is absent, so a missing type
                        // queries occasion type 0.
                        int occasionType = extras.getInt("EXTRA_KEY_OCCASION_TYPE");
                        OccasionActionStore occasionActionStore = serviceProvider.getService(OccasionActionStore.class);
                        if (occasionActionStore != null) {
                            // The returned collection is copied into a new ArrayList because
                            // putParcelableArrayList takes an ArrayList.
                            result.putParcelableArrayList("CALL_GET_OCCASION_ACTIONS_TEST_NOW",
                                    new ArrayList<>(occasionActionStore.listActions(triggerKey, occasionType)));
                        }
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
                // Read-only lookup, run with thread mode 0 like the other query fetchers.
                return 0;
            }
        };
    }
}
