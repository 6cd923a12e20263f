/*
 * Sets up and exposes the per-account user property store for the isolated process. onInit fetches
 * the DeviceInfoStore and CacheInfo services, builds a UserPropertyStore and loads the custom
 * property definitions into its metas map. It then queues migration and first-run values on one
 * StoreEditor and commits them together. createEditor gives callers a ServiceEditor whose typed
 * setters validate against those metas and buffer a versioned custom property blob until apply.
 * getUserProperties wraps the PreferenceStore and the config store for reading.
 */
package userproperty;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.List;

import net.vallara.autopilot.annotation.Service;

import app.config.PriorityLevel;
import app.config.ProcessMode;
import app.topic.JsonUtils;
import app.autopilot.deviceinfo.DeviceInfoStore;
import app.autopilot.deviceinfo.DeviceInfoModule.DeviceInfoSessionImpl;
import app.autopilot.cache.CacheInfo;
import userproperty.store.CustomUserProperty;
import userproperty.store.PropertyMeta;
import userproperty.store.PropertyStore;
import userproperty.store.StoreBase;
import userproperty.store.UserPropertyStore;
import app.autopilot.util.AppVersionUtils;

@Service(initPriority = PriorityLevel.LEVEL_A, scope = ProcessMode.ISOLATED)
public class UserPropertyService extends UserPropertyModule {

    /**
     * Device info service fetched in onInit; it supplies property definitions, the upgrade flag,
     * editing sessions and the read config, so createEditor and getUserProperties need onInit to
     * have succeeded first.
     */
    public DeviceInfoStore config;
    /**
     * Set to a UserPropertyStore in onInit; createEditor and getUserProperties downcast it.
     */
    public StoreBase store;

    /**
     * Returns false when either required service is missing or the store fails to init; on success
     * the queued writes reach preferences in the single commit at the end.
     */
    @Override
    public boolean onInit() {
        config = this.provider.getService(DeviceInfoStore.class);
        if (config == null) { return false; }
        // The local and the field name the same store, so later casts of either see the same metas
        // map and preferences.
        final StoreBase store = this.store = new UserPropertyStore();
        if (!store.init(context, account)) {
            return false;
        }

        final List<PropertyMeta> metaList = config.getCustomUserPropertyMetas();
        final UserPropertyStore metaStore = (UserPropertyStore) store;
        // Clearing first means re-running init drops definitions the config no longer lists; a
        // duplicate field keeps the last meta in the list.
        metaStore.metas.clear();
        for (PropertyMeta meta : metaList) {
            metaStore.metas.put(meta.field, meta);
        }

        final CacheInfo cache = this.provider.getService(CacheInfo.class);
        if (cache == null) { return false; }

        final UserPropertyStore targetStore = (UserPropertyStore) store;
        // The editor shares the store's metas map and PreferenceStore, and collects migration and
        // first-run values in its pending map so they are written in one commit.
        UserPropertyStore.StoreEditor editor = new UserPropertyStore.StoreEditor(
                targetStore.context, targetStore.metas, targetStore.store, targetStore.getPreferences(targetStore.context)
        );

        String isolatedSDKVersion = cache.getIsolatedSdkVersion();

        boolean adjustSdkVersion = AppVersionUtils.compareVersionsUpTo(isolatedSDKVersion, "6.2.0", 3) < 0;

        if (adjustSdkVersion) {
            // An old-format true flag queues KEY_NEW_INITIAL_USER as false, but setNewInitialUser
            // does so only when the new file has no such key yet, so an existing value is kept.
            if (this.context.getSharedPreferences("PREFS_AUTO_PILOT", Context.MODE_PRIVATE).getBoolean("prefs_key_is_new_initial_user", false)) {
                editor.setNewInitialUser(false);
            }

            SharedPreferences preferences = this.context.getSharedPreferences("PREFS_AUTO_PILOT", Context.MODE_PRIVATE);
            int audienceProperVersion = preferences.getInt("config.audience_property_version", 0);
            String oldUserPropertyString = preferences.getString("config.audience_property", "");
            JsonObject oldProperty;

            // An empty old string or a null parse result falls back to an empty object, so the
            // migrated blob still carries the old version, e.g. version 3 with no properties
            // becomes {"KEY_VERSION":3,"KEY_USER_PROPERTY":{}}.
            if (!TextUtils.isEmpty(oldUserPropertyString)) {
                oldProperty = JsonUtils.parseObject(oldUserPropertyString);
            }else {
                oldProperty = null;
            }
            // migrate user property
            if (oldProperty == null || !oldProperty.isJsonObject()) {
                oldProperty = new JsonObject();
            }

            final CustomUserProperty customUserProperty = new CustomUserProperty(oldProperty, audienceProperVersion);
            // Queued as the serialized CustomUserProperty; commit skips it if the stored string is
            // already identical.
            editor.pending.put("KEY_CUSTOM_USER_PROPERTY", customUserProperty.toString());
        }

        final UserPropertyStore userPropertyStore = (UserPropertyStore) store;
        SharedPreferences preferences = userPropertyStore.getPreferences(userPropertyStore.context);
        // The marker key is queued only on this first pass, so once it is stored the account id
        // and install version are not queued again on later launches.
        boolean isInited = preferences.contains("KEY_ISOLATED_USER_PROPERTY_INITED");

        if (!isInited) {
            boolean isFirstLaunch = cache.isFirstLaunch();
            boolean isOldVersion = config.getStore().isUpgradeFromOldVersion();
            // Install version is recorded only on a first launch that the config store does not
            // report as an upgrade, so upgraded installs get no KEY_INSTALL_APP_VERSION here.
            if (isFirstLaunch && !isOldVersion) {
                String version = AppVersionUtils.getVersionName(this.context);

                editor.pending.put("KEY_INSTALL_APP_VERSION", version);
            }

            editor.pending.put("KEY_ACCOUNT_ID", account.value);
            editor.pending.put("KEY_ISOLATED_USER_PROPERTY_INITED", true);
        }

        // One commit writes every queued value that differs from the store; with nothing queued it
        // applies an empty edit.
        editor.commit();

        return true;
    }

    @Override
    @NonNull
    public PropertyEditor createEditor() {
        final UserPropertyStore targetStore = (UserPropertyStore) store;
        return new ServiceEditor(
                new UserPropertyStore.StoreEditor(targetStore.context, targetStore.metas, targetStore.store, targetStore.getPreferences(targetStore.context)),
                config.createSession()
        );
    }

    @NonNull
    @Override
    public UserProperties getUserProperties(){
        // The store part of the returned view reads preferences on each call rather than copying
        // values now.
        PropertyStore newestUserProperty = ((UserPropertyStore)store).store;
        return new MergedUserProperties(newestUserProperty, config.getStore());
    }

    /**
     * Typed setters share one flow: skip when there are no metas, report and skip an unknown key,
     * a contentType other than the setter's type, or a value outside a non-empty options map, then
     * update the custom property blob in the pending map; each returns this for chaining.
     */
    public static class ServiceEditor implements PropertyEditor {

        @NonNull public final StoreBase.EditorContract editor;
        @NonNull public final DeviceInfoStore.DeviceInfoSession configEditor;

        public ServiceEditor(@NonNull StoreBase.EditorContract editor, @NonNull DeviceInfoStore.DeviceInfoSession configEditor) {
            this.editor = editor;
            this.configEditor = configEditor;
        }

        @NonNull
        public PropertyEditor setBoolean(String key, boolean value) {
            final UserPropertyStore.StoreEditor storeEditor = (UserPropertyStore.StoreEditor) editor;
            if (storeEditor.hasNoMetas()) { return this; }

            PropertyMeta meta;
            if ((meta = storeEditor.metas.get(key)) == null) {
                storeEditor.reportMissingKey(key); return this;
            }

            if (!meta.contentType.equalsIgnoreCase("boolean")) {
                storeEditor.reportTypeMismatch(key, meta.contentType, "boolean");
                return this; }

            // Reading the pending blob first lets chained setters build on each other in one
            // editor: a second changed key moves version 5 to 6 instead of restarting from the
            // stored 4.
            final CustomUserProperty property = storeEditor.pending.containsKey("KEY_CUSTOM_USER_PROPERTY")
                    ? CustomUserProperty.parse((String) storeEditor.pending.get("KEY_CUSTOM_USER_PROPERTY"))
                    : storeEditor.store.getCustomProperties();
            Boolean storedValue = JsonUtils.getBoolean(property.properties, key);
            CustomUserProperty updated;
            // An absent stored value counts as a change even when the new value is false, so the
            // key gets added.
            if (storedValue != null && value == storedValue) {
                updated = property;
            }
            else {
                updated = property.copy();
                updated.properties.addProperty(key, value);
                updated.version++;
            }

            // Since equals compares version only, this holds exactly when the branch above bumped
            // the version.
            if (!updated.equals(property)) {
                storeEditor.pending.put("KEY_CUSTOM_USER_PROPERTY", updated.toString());
            }
            return this;
        }

        @NonNull
        public PropertyEditor setNumber(String key, double value) {
            final UserPropertyStore.StoreEditor storeEditor = (UserPropertyStore.StoreEditor) editor;
            if (storeEditor.hasNoMetas()) { return this; }

            PropertyMeta meta;
            if ((meta = storeEditor.metas.get(key)) == null) {
                storeEditor.reportMissingKey(key); return this;
            }

            if (!meta.contentType.equalsIgnoreCase("number")) {
                storeEditor.reportTypeMismatch(key, meta.contentType, "number");
                return this; }
            // Options are keyed by String.valueOf of a Double, so the lookup uses the same form:
            // setNumber(key, 3) looks for "3.0", matching a select_value name of 3 parsed by
            // PropertyMeta.
            if (meta.options.keySet().size() > 0 && !meta.options.containsKey(String.valueOf(value))) {
                storeEditor.reportInvalidValue(key, String.valueOf(value)); return this; }

            final CustomUserProperty property = storeEditor.pending.containsKey("KEY_CUSTOM_USER_PROPERTY")
                    ? CustomUserProperty.parse((String) storeEditor.pending.get("KEY_CUSTOM_USER_PROPERTY"))
                    : storeEditor.store.getCustomProperties();
            Double storedValue = JsonUtils.getDouble(property.properties, key);
            CustomUserProperty updated;
            // Compared as doubles after unboxing; an absent stored number always counts as a
            // change.
            if (storedValue != null && value == storedValue) {
                updated = property;
            }
            else {
                updated = property.copy();
                updated.properties.addProperty(key, value);
                updated.version++;
            }

            if (!updated.equals(property)) {
                storeEditor.pending.put("KEY_CUSTOM_USER_PROPERTY", updated.toString());
            }
            return this;
        }

        @NonNull
        public PropertyEditor setString(String key, String value) {
            final UserPropertyStore.StoreEditor storeEditor = (UserPropertyStore.StoreEditor) editor;
            if (storeEditor.hasNoMetas()) { return this; }

            PropertyMeta meta;
            if ((meta = storeEditor.metas.get(key)) == null) {
                storeEditor.reportMissingKey(key); return this;
            }

            if (!meta.contentType.equalsIgnoreCase("string")) {
                storeEditor.reportTypeMismatch(key, meta.contentType, "string"); return this; }
            // An empty options map allows any string; otherwise the value itself must be one of
            // the option names.
            if (meta.options.keySet().size() > 0 && !meta.options.containsKey(value)) {
                storeEditor.reportInvalidValue(key, value); return this; }

            final CustomUserProperty property = storeEditor.pending.containsKey("KEY_CUSTOM_USER_PROPERTY")
                    ? CustomUserProperty.parse((String) storeEditor.pending.get("KEY_CUSTOM_USER_PROPERTY"))
                    : storeEditor.store.getCustomProperties();
            CustomUserProperty updated;
            // Here the stored value is compared with the new one first, so the copy-and-bump
            // branch comes before the keep branch.
            if (!JsonUtils.getString(property.properties, key).equals(value)){
                updated = property.copy();
                updated.properties.addProperty(key, value);
                updated.version++;
            }
            else {
                updated = property;
            }

            if (!updated.equals(property)) {
                storeEditor.pending.put("KEY_CUSTOM_USER_PROPERTY", updated.toString());
            }
            return this;
        }

        /**
         * Commits the property store edits first, then the config session; the casts require a
         * UserPropertyStore.StoreEditor and a DeviceInfoSessionImpl.
         */
        public void apply() {
            ((UserPropertyStore.StoreEditor) editor).commit();
            ((DeviceInfoSessionImpl) configEditor).commit();
        }
    }

}
