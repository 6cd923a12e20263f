/*
 * Answers CALL_GET_AUTOPILOT_SP_VALUE by looking up one top-level key in the account's user
 * properties and returning its value under EXTRA_KEY_SP_VALUE. It first turns the properties into
 * their string form and parses that as JSON. The Bundle type follows the JSON type: a boolean
 * stays boolean, any number becomes a double, and a string stays a string. Non-debuggable builds,
 * null extras, a missing provider, module, key or value, and values that are not primitives all
 * produce null.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.topic.JsonUtils;
import u0.a.h.i.processor.SingleProcessorFactory;
import app.service.AccountId;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import userproperty.UserPropertyModule;
import app.autopilot.util.CommonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

@Fetcher(
                methodName = "CALL_GET_AUTOPILOT_SP_VALUE",
                extraNames = {"EXTRA_KEY_SP_KEY","EXTRA_KEY_SP_VALUE", "EXTRA_KEY_ACCOUNT_ID"}
)
public class GetAutopilotSpValueFetcher extends SingleProcessorFactory<Processor> {
    @Override
    public Processor createProcessor(Context callerContext, ServiceManager serviceManager) {
        return new Processor(callerContext, serviceManager) {
            @Override
            public Bundle process(Bundle extras) {
                // only available in debuggable builds
                boolean debug = CommonUtils.isDebuggable(callerContext);
                if (!debug || extras == null) {
                    return null;
                }

                String accountId = extras.getString("EXTRA_KEY_ACCOUNT_ID");
                // The provider is resolved through the inherited config field, not the
                // serviceManager parameter.
                ServiceProvider serviceProvider = config.getService(AccountId.of(accountId));
                if (serviceProvider == null) {
                    return null;
                }

                String SpKey = extras.getString("EXTRA_KEY_SP_KEY");
                UserPropertyModule userPropertyModule = serviceProvider.getService(UserPropertyModule.class);
                if (userPropertyModule == null) {
                    return null;
                }
                // A null or empty key falls through to the final null return.
                if (!TextUtils.isEmpty(SpKey)) {
                    // Only keys present in the string form of the properties can be found, and a
                    // null parse result ends the call.
                    JsonObject properties = JsonUtils.parseObject(userPropertyModule.getUserProperties().toString());
                    if (properties == null) {
                        return null;
                    }
                    JsonElement element = properties.get(SpKey);
                    if (element == null) {
                        return null;
                    }

                    JsonPrimitive primitive;
                    try {
                        // Objects, arrays and JSON null are not primitives, so getAsJsonPrimitive
                        // throws for them and the call returns null.
                        primitive = element.getAsJsonPrimitive();
                    } catch (Exception e) {
                        return null;
                    }
                    Bundle result = new Bundle();
                    if (primitive.isBoolean()) {
                        result.putBoolean("EXTRA_KEY_SP_VALUE", primitive.getAsBoolean());
                    } else if (primitive.isNumber()) {
                        // Every number, integer or not, is returned as a double; for example, 3
                        // comes back as 3.0.
                        result.putDouble("EXTRA_KEY_SP_VALUE", primitive.getAsNumber().doubleValue());
                    } else if (primitive.isString()) {
                        result.putString("EXTRA_KEY_SP_VALUE", primitive.getAsString());
                    } else {
                        return null;
                    }
                    return result;
                }

                return null;
            }

            @Override
            public boolean isValid() {
                // Unlike the other processors in this package, isValid returns false here; the
                // thread mode is 0.
                return false;
            }

            @Override
            public int getThreadMode() {
                return 0;
            }
        };
    }
}
