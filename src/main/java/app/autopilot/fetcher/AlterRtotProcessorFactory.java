/*
 * Handles the call that shows the Rtot popup for one account. It turns the EXTRA_KEY_ACCOUNT_ID
 * string into an AccountId and asks the ServiceManager for that account's ServiceProvider. It then
 * calls showPopup on the provider's RtotPopupBase service if one exists, and returns null on every
 * path.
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
import app.zenvitix.popup.RtotPopupBase;

@Fetcher(
        extraNames = "EXTRA_KEY_ACCOUNT_ID",
        methodName = "CALL_ACTION_SHOW_RTOT_ALTER"
)
public class AlterRtotProcessorFactory implements ProcessorFactory<Processor> {

    @Override
    public Processor getProcessor(Context context, ServiceManager config) {
        return new Processor(context, config) {
            @Override
            public int getThreadMode() {
                return 1;
            }

            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public Bundle process(Bundle params) {
                String accountIdStr = null;
                if (params != null) {
                    accountIdStr = params.getString("EXTRA_KEY_ACCOUNT_ID");
                }
                // The id string stays null when params is null; whatever AccountId.of makes of
                // that is passed straight to getService.
                ServiceProvider serviceProvider = config.getService(AccountId.of(accountIdStr));
                if (serviceProvider == null) {
                    // With no provider for the account, the call does nothing.
                    return null;
                }
                RtotPopupBase rtotPopup = serviceProvider.getService(RtotPopupBase.class);
                if (rtotPopup != null) {
                    rtotPopup.showPopup();
                }
                return null;
            }
        };
    }
}
