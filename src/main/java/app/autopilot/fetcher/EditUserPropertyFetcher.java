/*
 * Serves the CALL_EDIT_USER_PROPERTY call by returning a new UserPropertyProcessor, which handles
 * both the customer user id extra and the GDPR state extra named in the annotation.
 */
package app.autopilot.fetcher;

import android.content.Context;

import u0.a.h.i.processor.ProcessorFactory;
import app.service.ServiceManager;
import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

@Fetcher(
        methodName =  "CALL_EDIT_USER_PROPERTY",
        extraNames = {"EXTRA_KEY_CUSTOMER_USERID_VALUE","EXTRA_KEY_GDPR_STATE_VALUE"}
)
public class EditUserPropertyFetcher implements ProcessorFactory<Processor> {
    @Override
    public Processor getProcessor(Context context, ServiceManager serviceManager) {
        return new UserPropertyProcessor(context,serviceManager);
    }
}
