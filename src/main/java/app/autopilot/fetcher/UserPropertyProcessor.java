/*
 * Shared processor that stores the customer user id and the GDPR consent status in the main
 * registry's DeviceInfoStore, handling each extra that is present on its own. The new value is
 * staged in a session writer's pending map and committed. A first non-empty customer id triggers
 * update 1010 on every provider that has a ConfigUpdateBase. Consent is stored as status 1 for
 * true and 2 for false, and newly granted consent triggers update 1008 for providers whose user
 * properties mark a new initial user. Every path returns null.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.service.MainServiceRegistry;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import app.config.update.ConfigUpdateBase;
import userproperty.MergedUserProperties;
import userproperty.UserPropertyModule;
import app.autopilot.deviceinfo.DeviceInfoStore;
import app.autopilot.deviceinfo.DeviceInfoModule.DeviceInfoSessionImpl;
import app.autopilot.userproperty.PrefsUserPropertyProvider;
import app.autopilot.util.Logger;
import net.vallara.autopilot.core.methodProcessor.Processor;

public class UserPropertyProcessor extends Processor{

    public UserPropertyProcessor(Context context, ServiceManager serviceManager) {
        super(context, serviceManager);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public int getThreadMode() {
        // Thread mode 1, matching EditCustomAudienceFetcher.
        return 1;
    }

    @Override
    public Bundle process(Bundle extras) {

        if (extras == null) {
            return null;
        }

        // Device info comes from the shared container, not from a per-account provider; the cast
        // throws if the container is another type.
        MainServiceRegistry registry = (MainServiceRegistry) config.getContainer();
        DeviceInfoStore deviceInfoStore = registry.getService(DeviceInfoStore.class);
        if (deviceInfoStore == null) {
            return null;
        }

        // containsKey is used rather than a null check, so an extra holding null still runs this
        // block and stages null.
        if (extras.containsKey("EXTRA_KEY_CUSTOMER_USERID_VALUE")) {
            String oldCustomerId = deviceInfoStore.getStore().getCustomerUserId();
            String customerUserId = extras.getString("EXTRA_KEY_CUSTOMER_USERID_VALUE");
            DeviceInfoSessionImpl session = (DeviceInfoSessionImpl) deviceInfoStore.createSession();
            PrefsUserPropertyProvider.PrefsUserPropertyCommitter provider = (PrefsUserPropertyProvider.PrefsUserPropertyCommitter) session.writer;
            // The new id is always staged (null clears it); the commit writes it only if it changed.
            provider.pending.put("KEY_CUSTOMER_USER_ID", customerUserId);
            session.commit();
            // Example: old id "" and new "u1" trigger updates; old "u1" and new "u2", or a new
            // null, do not.
            if (TextUtils.isEmpty(oldCustomerId) && !TextUtils.isEmpty(customerUserId)) {
                // customer id set for the first time: request a config update
                for (ServiceProvider serviceProvider : config.getServices()) {
                    ConfigUpdateBase configUpdateBase = serviceProvider.getService(ConfigUpdateBase.class);
                    if (configUpdateBase != null) {
                        configUpdateBase.triggerUpdate(1010);
                    }
                }
            }
        }

        if (extras.containsKey("EXTRA_KEY_GDPR_STATE_VALUE")) {
            // getBoolean yields false for a value that is not a boolean, which is then stored as
            // status 2.
            boolean gdprState = extras.getBoolean("EXTRA_KEY_GDPR_STATE_VALUE");
            Logger.println(3, "Autopilot-GDPR", "GDPR new status is :" + gdprState);

            int newStatus;
            // The old status is read before the commit, so the check below compares against the
            // previous value.
            int oldStatus = deviceInfoStore.getStore().getGdprConsentStatus();
            DeviceInfoStore.DeviceInfoSession session = deviceInfoStore.createSession();
            if (gdprState) {
                newStatus = 1;
            } else {
                newStatus = 2;
            }
            DeviceInfoSessionImpl gdprSession = (DeviceInfoSessionImpl) session;
            ((PrefsUserPropertyProvider.PrefsUserPropertyCommitter) gdprSession.writer).pending.put("KEY_GDPR_CONSENT_STATUS", newStatus);
            gdprSession.commit();

            // 合规接口回调后为新用户时,更新一次配置
            if (oldStatus != 1 &&
                    gdprState) {
                // Reached when consent is now true and the previous status was not 1; for example,
                // old 2 with true qualifies, but old 1 with true does not.
                for (ServiceProvider serviceProvider : config.getServices()) {
                    UserPropertyModule userPropertyModule = serviceProvider.getService(UserPropertyModule.class);
                    boolean newInitialUser = userPropertyModule != null &&
                            ((MergedUserProperties) userPropertyModule.getUserProperties()).isNewInitialUser(false);
                    if (newInitialUser) {
                        ConfigUpdateBase configUpdateBase = serviceProvider.getService(ConfigUpdateBase.class);
                        if (configUpdateBase != null) {
                            configUpdateBase.triggerUpdate(1008);
                        }
                    }
                }
            }
        }

        return null;
    }
}
