/*
 * Runs a remote config request across all accounts when the config store reports that the
 * framework fetch has not happened yet. If the device id is known, each account whose user
 * properties report a new initial user gets a config update triggered with code 1006. Whether or
 * not any account was asked, the prefs_key_has_framework_get flag is then written through the
 * store's editor. The services come from the main registry behind the manager's container, and the
 * bundle argument is never read.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

import u0.a.h.i.processor.ProcessorFactory;
import app.service.MainServiceRegistry;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import app.config.update.ConfigUpdateBase;
import userproperty.UserProperties;
import userproperty.UserPropertyModule;
import app.autopilot.config.ConfigStore;
import app.autopilot.config.PrefsConfigStore;
import app.autopilot.deviceinfo.DeviceInfoStore;
import app.autopilot.util.Logger;

@Fetcher(methodName = "CALL_REQUEST_REMOTE_CONFIG_FRAMEWORK",
        extraNames = {"EXTRA_KEY_ACCOUNT_ID"})
public class RequestRemoteConfigFrameworkFetcher implements ProcessorFactory<Processor>{
    @Override
    public Processor getProcessor(Context context, ServiceManager config) {
        return new Processor(context, config) {
            @Override
            public Bundle process(Bundle methodCallInfo) {
                Logger.println(3, "Autopilot-Fetch-FRAMEWORK", "CALL_REQUEST_REMOTE_CONFIG_FRAMEWORK GET ");
                // The cast assumes the manager's container is a MainServiceRegistry and throws if
                // it is any other type.
                MainServiceRegistry reg = (MainServiceRegistry) config.getContainer();
                ConfigStore configStore = reg.getService(ConfigStore.class);
                if (configStore == null) { return null; }

                if (!configStore.isFrameworkFetched()) {

                    DeviceInfoStore deviceInfoStore = reg.getService(DeviceInfoStore.class);
                    if (deviceInfoStore == null) { return null; }
                    // With an empty device id the account loop is skipped, yet the flag below is
                    // still written.
                    if (!TextUtils.isEmpty(deviceInfoStore.getStore().getDeviceId())) {
                        // deviceInfo is ok
                        Iterable<ServiceProvider> accounts = config.getServices();
                        for (ServiceProvider account: accounts) {
                            UserPropertyModule userPropertyModule = account.getService(UserPropertyModule.class);
                            if (userPropertyModule != null) {
                                UserProperties profile =  (UserProperties) userPropertyModule.getUserProperties();
                                // Called with false. Accounts whose profile does not report a new
                                // initial user are skipped, as are accounts without a
                                // UserPropertyModule.
                                if (!profile.isNewInitialUser(false)) {
                                    continue;
                                }
                                // An account with no ConfigUpdateBase service is passed over
                                // silently.
                                ConfigUpdateBase requester = account.getService(ConfigUpdateBase.class);
                                if (requester != null) {
                                    requester.triggerUpdate(1006);
                                }
                            }
                        }
                    }
                    // The cast relies on the store opening a PrefsConfigEditor, whose editor field
                    // receives the flag before apply.
                    PrefsConfigStore.PrefsConfigEditor prefsConfigEditor = (PrefsConfigStore.PrefsConfigEditor) configStore.openEditor();
                    prefsConfigEditor.editor.putBoolean("prefs_key_has_framework_get", true);
                    prefsConfigEditor.editor.apply();
                }

                return null;
            }

            @Override
            public int getThreadMode() {
                return 1;
            }

            @Override
            public boolean isValid() {
                return true;
            }
        };
    }
}
