/*
 * Handles the CALL_EDIT_CUSTOM_AUDIENCE call. It resolves the account's service provider from the
 * account id extra, then writes the string, boolean, double and level property Bundles through one
 * user-property editor and applies the edit. It compares the custom properties read before and
 * after the edit. When they differ, it asks the account's ConfigUpdateBase for an update, using
 * code 1004 if the refresh flag extra is true and 1003 otherwise. A missing extras Bundle,
 * provider or module ends the call early, and every path returns null.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;

import app.topic.JsonUtils;
import u0.a.h.i.processor.ProcessorFactory;
import app.service.AccountId;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import app.config.update.ConfigUpdateBase;
import userproperty.MergedUserProperties;
import userproperty.UserPropertyModule;
import userproperty.UserPropertyService;
import userproperty.store.CustomUserProperty;
import userproperty.store.PropertyMeta;
import userproperty.store.UserPropertyStore;
import app.autopilot.util.AssertionHelper;
import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

/**
 * The six extraNames match the Bundle keys that process reads below.
 */
@Fetcher(
        methodName = "CALL_EDIT_CUSTOM_AUDIENCE",
        extraNames = { "EXTRA_KEY_IS_NEED_TO_REFRESH_CONFIG",
                "EXTRA_KEY_STRING_PROPERTIES", "EXTRA_KEY_BOOLEAN_PROPERTIES",
                "EXTRA_KEY_DOUBLE_PROPERTIES", "EXTRA_KEY_LEVEL_PROPERTIES", "EXTRA_KEY_ACCOUNT_ID" })
public class EditCustomAudienceFetcher implements ProcessorFactory<Processor> {
    @Override
    public Processor getProcessor(Context context, ServiceManager serviceManager) {
        // A new anonymous Processor is built on each getProcessor call, capturing context and
        // serviceManager from the parameters.
        return new Processor(context, serviceManager) {
            @Override
            public Bundle process(Bundle extras) {
                // A null extras Bundle skips all work and falls through to the final null return.
                if (extras != null) {
                    String accountId = extras.getString("EXTRA_KEY_ACCOUNT_ID");
                    // An absent or unknown account id that yields no provider ends the call before
                    // any property is touched.
                    ServiceProvider serviceProvider = serviceManager.getService(AccountId.of(accountId));
                    if (serviceProvider == null) {
                        return null;
                    }

                    // The flag is read here, defaulting to false when absent, but is used only
                    // after apply to choose the update code.
                    boolean needToRefreshConfig = extras.getBoolean("EXTRA_KEY_IS_NEED_TO_REFRESH_CONFIG", false);

                    UserPropertyModule userPropertyModule = serviceProvider.getService(UserPropertyModule.class);
                    if (userPropertyModule == null) {
                        return null;
                    }
                    // Snapshot taken before any edit; it is compared with the snapshot read after
                    // apply to decide whether a config update is requested.
                    CustomUserProperty customUserPropertyOld = ((MergedUserProperties) userPropertyModule.getUserProperties())
                            .store.getCustomProperties();
                    // One editor collects the string, boolean and number changes until the single
                    // apply call below.
                    UserPropertyService.ServiceEditor editor = (UserPropertyService.ServiceEditor) userPropertyModule.createEditor();

                    Bundle stringProperties = extras.getBundle("EXTRA_KEY_STRING_PROPERTIES");
                    // Each typed section is optional, and a missing Bundle skips it; for example,
                    // a string Bundle holding name="a" leads to setString("name", "a").
                    if (stringProperties != null && stringProperties.keySet() != null) {
                        for (String key : stringProperties.keySet()) {
                            String value = stringProperties.getString(key);
                            editor.setString(key, value);
                        }
                    }

                    Bundle booleanProperties = extras.getBundle("EXTRA_KEY_BOOLEAN_PROPERTIES");
                    if (booleanProperties != null && booleanProperties.keySet() != null) {
                        for (String key : booleanProperties.keySet()) {
                            // Bundle.getBoolean returns false for a value that is not a boolean,
                            // so a mistyped entry is written as false.
                            boolean value = booleanProperties.getBoolean(key);
                            editor.setBoolean(key, value);
                        }
                    }

                    Bundle doubleProperties = extras.getBundle("EXTRA_KEY_DOUBLE_PROPERTIES");
                    if (doubleProperties != null && doubleProperties.keySet() != null) {
                        for (String key : doubleProperties.keySet()) {
                            // Doubles go through setNumber; a value in this Bundle that is not a
                            // double reads as 0.0.
                            double value = doubleProperties.getDouble(key);
                            editor.setNumber(key, value);
                        }
                    }

                    Bundle levelProperties = extras.getBundle("EXTRA_KEY_LEVEL_PROPERTIES");
                    if (levelProperties != null && levelProperties.keySet() != null) {
                        for (String key : levelProperties.keySet()) {
                            // A value that is not an int reads as 0 and is then handled as level
                            // 0.
                            int value = levelProperties.getInt(key);
                            // Level values bypass the typed setters and are written straight into
                            // the pending map of the editor's underlying store editor.
                            UserPropertyStore.StoreEditor store = (UserPropertyStore.StoreEditor) editor.editor;
                            // With no property metadata at all, every level key is skipped without
                            // a report.
                            if (store.hasNoMetas()) {
                                continue;
                            }
                            PropertyMeta meta = store.metas.get(key);
                            // A key with no metadata is reported and skipped; the type check below
                            // also skips a key whose declared type is not "level", ignoring case,
                            // so "LEVEL" passes.
                            if (meta == null) {
                                store.reportMissingKey(key);
                                continue;
                            }
                            if (!meta.type.equalsIgnoreCase("level")) {
                                store.reportTypeMismatch(key, meta.type, "level");
                                continue;
                            }
                            // pending (not yet applied) custom properties take precedence over the stored ones
                            CustomUserProperty current;
                            if (store.pending.containsKey("KEY_CUSTOM_USER_PROPERTY")) {
                                current = CustomUserProperty.parse((String) store.pending.get("KEY_CUSTOM_USER_PROPERTY"));
                            } else {
                                current = store.store.getCustomProperties();
                            }
                            Integer oldLevel = JsonUtils.getInt(current.properties, key);
                            CustomUserProperty updated;
                            // An unchanged level reuses the current object, so the equals check
                            // below skips the pending write.
                            if (oldLevel != null && value == oldLevel.intValue()) {
                                updated = current;
                            } else {
                                // A change copies the current properties, sets the key and raises
                                // version by one. For example, from version 7 with neither key
                                // set, a=2 then b=5 end at version 9 holding both keys, because
                                // the second pass reads the pending string left by the first.
                                updated = current.copy();
                                updated.properties.addProperty(key, Integer.valueOf(value));
                                updated.version++;
                            }
                            if (!updated.equals(current)) {
                                store.pending.put("KEY_CUSTOM_USER_PROPERTY", updated.toString());
                            }
                        }
                    }

                    // The custom properties are read again only after apply, so the comparison
                    // reflects this edit.
                    editor.apply();
                    CustomUserProperty customUserPropertyNew = ((MergedUserProperties) userPropertyModule.getUserProperties())
                            .store.getCustomProperties();
                    if (!customUserPropertyNew.equals(customUserPropertyOld)) {
                        // custom properties changed: request a config update
                        ConfigUpdateBase configUpdateBase = serviceProvider.getService(ConfigUpdateBase.class);
                        if (configUpdateBase == null) {
                            // A missing update service is reported through AssertionHelper, and no
                            // update is requested for the change.
                            AssertionHelper.failWithHint(context, "ConfigUpdateService not exist!");
                        } else {
                            configUpdateBase.triggerUpdate(needToRefreshConfig ? 1004 : 1003);
                        }
                    }
                }

                return null;
            }

            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public int getThreadMode() {
                // isValid is always true; the thread mode is 1, as in LogEventFetcher and
                // UserPropertyProcessor, while the read-only fetchers in this package return 0.
                return 1;
            }
        };
    }
}
