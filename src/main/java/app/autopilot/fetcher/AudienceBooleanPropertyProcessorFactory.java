/*
 * Handles the call that sets a boolean user property for one account. It resolves the account's
 * ServiceProvider from EXTRA_KEY_ACCOUNT_ID and takes its UserPropertyModule service. It then
 * writes the name and value through a new editor and applies it at once. Each path returns null,
 * so callers get no confirmation back.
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
import userproperty.UserPropertyModule;
import userproperty.UserPropertyService;

@Fetcher(
        extraNames = {"EXTRA_KEY_PROPERTY_NAME", "EXTRA_KEY_PROPERTY_VALUE", "EXTRA_KEY_ACCOUNT_ID"},
        methodName = "CALL_AUDIENCE_BOOLEAN_PROPERTY"
)
public class AudienceBooleanPropertyProcessorFactory implements ProcessorFactory<Processor> {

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
                // A null params Bundle skips everything and returns null.
                if (params != null) {
                    String accountIdStr = params.getString("EXTRA_KEY_ACCOUNT_ID");
                    ServiceProvider serviceProvider = config.getService(AccountId.of(accountIdStr));
                    if (serviceProvider == null) {
                        return null;
                    }
                    String propertyName = params.getString("EXTRA_KEY_PROPERTY_NAME");
                    // Bundle.getBoolean yields false when the key is missing, so an absent value
                    // is written as false rather than rejected.
                    boolean propertyValue = params.getBoolean("EXTRA_KEY_PROPERTY_VALUE");
                    UserPropertyModule userPropertyModule = serviceProvider.getService(UserPropertyModule.class);
                    if (userPropertyModule != null) {
                        // A fresh editor is created on every call and cast to
                        // UserPropertyService.ServiceEditor. apply() runs after setBoolean on that
                        // same instance.
                        UserPropertyService.ServiceEditor serviceEditor = (UserPropertyService.ServiceEditor) userPropertyModule.createEditor();
                        serviceEditor.setBoolean(propertyName, propertyValue);
                        serviceEditor.apply();
                    }
                }
                return null;
            }
        };
    }
}
