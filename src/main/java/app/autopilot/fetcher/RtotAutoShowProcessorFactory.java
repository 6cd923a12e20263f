/*
 * Handles the call that sets whether the Rtot popup shows automatically for one account. It
 * resolves the account's ServiceProvider from EXTRA_KEY_ACCOUNT_ID and passes the
 * EXTRA_KEY_RTOT_IS_AUTO_SHOW flag to setEnabled on its RtotPopupBase service. It returns null on
 * every path.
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
        extraNames = {"EXTRA_KEY_RTOT_IS_AUTO_SHOW", "EXTRA_KEY_ACCOUNT_ID"},
        methodName = "CALL_SET_RTOT_IS_AUTO_SHOW"
)
public class RtotAutoShowProcessorFactory implements ProcessorFactory<Processor> {

    @Override
    public Processor getProcessor(Context context, ServiceManager config) {
        return new Processor(context, config) {
            @Override
            public int getThreadMode() {
                return 1;
            }

            @Override
            public boolean isValid() {
                // Returns false, whereas every other processor in these fetcher files returns true
                // from isValid.
                return false;
            }

            @Override
            public Bundle process(Bundle params) {
                if (params != null) {
                    String accountIdStr = params.getString("EXTRA_KEY_ACCOUNT_ID");
                    ServiceProvider serviceProvider = config.getService(AccountId.of(accountIdStr));
                    if (serviceProvider == null) {
                        return null;
                    }
                    // A missing flag reads as false, which leads to setEnabled(false).
                    boolean autoShow = params.getBoolean("EXTRA_KEY_RTOT_IS_AUTO_SHOW");
                    RtotPopupBase rtotPopup = serviceProvider.getService(RtotPopupBase.class);
                    if (rtotPopup != null) {
                        rtotPopup.setEnabled(autoShow);
                    }
                }
                return null;
            }
        };
    }
}
