/*
 * Serves CALL_SET_CUSTOMER_USERID with a new UserPropertyProcessor, the same processor used for
 * CALL_EDIT_USER_PROPERTY; this call names only the customer user id extra.
 */
package app.autopilot.fetcher;

import android.content.Context;

import u0.a.h.i.processor.ProcessorFactory;
import app.service.ServiceManager;
import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

@Fetcher(
        methodName =  "CALL_SET_CUSTOMER_USERID",
        extraNames =  { "EXTRA_KEY_CUSTOMER_USERID_VALUE" }
)
public class SetCustomerUserIdFetcher implements ProcessorFactory<Processor> {

    @Override
    public Processor getProcessor(Context context, ServiceManager serviceManager) {
        return new UserPropertyProcessor(context,serviceManager);
    }
}
