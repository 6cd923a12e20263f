/*
 * Keeps user properties in one private SharedPreferences store. start() opens a reader over it,
 * loads property metadata from a string set, and moves any legacy JSON blob into one typed
 * preference per key. createCommitter() hands out a committer that shares the reader; callers
 * queue values in its pending map through the setters, and commit() writes in one editor only the
 * entries that differ from what is stored. A changed customer user id in a commit also raises the
 * real-time report version by one. start() must run before createCommitter(), since the committer
 * takes the reader that start() sets.
 */
package app.autopilot.userproperty;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.topic.JsonUtils;
import userproperty.store.PropertyMeta;

public final class PrefsUserPropertyProvider extends UserPropertyProvider {
    /**
     * Reader over the provider's store; null until start() runs, then handed to every committer
     * created afterwards.
     */
    public UserPropertyPrefs props;
    /**
     * Property metadata parsed in start(), one entry per JSON string in the stored set; an absent
     * set yields an empty list.
     */
    public List<PropertyMeta> metas;


    @Override
    public boolean start() {
        props = new UserPropertyPrefs(getPrefs(context));

        // Builds into a local list and assigns the field only after every entry has parsed, so a
        // parse that throws leaves the field unchanged.
        List<PropertyMeta> metas = new ArrayList<>();
        for (String meta : getPrefs(context).getStringSet("prefs_key_custom_user_property_metas", Collections.emptySet())) {
            metas.add(PropertyMeta.parse(JsonUtils.parseObject(meta)));
        }
        this.metas = metas;

        // Migrates the legacy JSON user property into individual preference entries
        if (getPrefs(context).contains("prefs_key_user_property")) {
            // The legacy value is one JSON object keyed by property name; if parsing yields null,
            // the legacy entry is left in place and a later start tries again.
            JsonObject oldUserProperty = JsonUtils.parseObject(getPrefs(context).getString("prefs_key_user_property", ""));
            if (oldUserProperty != null) {
                // All migrated values and the removal of the legacy key go through one editor and
                // one apply, so later starts find no legacy key and skip this block.
                SharedPreferences.Editor editor = getPrefs(context).edit();
                for (String key : oldUserProperty.keySet()) {
                    switch (key) {
                        case "KEY_CUSTOMER_USER_ID":
                        case "KEY_DEVICE_ID":
                        case "KEY_BUNDLE_ID":
                        case "KEY_SDK_VERSION":
                        case "KEY_INSTALL_APP_VERSION":
                        case "KEY_APP_VERSION":
                        case "KEY_OS_VERSION":
                        case "KEY_PLATFORM":
                        case "KEY_DEVICE_BRAND":
                        case "KEY_DEVICE_MODEL":
                        case "KEY_LANGUAGE":
                        case "KEY_ADVERTISING_ID":
                        case "KEY_JSON_ID":
                        case "KEY_LOCALE_COUNTRY":
                        case "KEY_SIM_COUNTRY":
                        case "KEY_CUSTOM_USER_PROPERTY":
                            // Empty or missing strings are not copied, so the reader keeps
                            // returning its empty default for them.
                            String strValue = JsonUtils.getString(oldUserProperty, key);
                            if (!TextUtils.isEmpty(strValue)) {
                                editor.putString(key, strValue);
                            }
                            break;
                        case "KEY_AUTOPILOT_ID":
                        case "KEY_GDPR_CONSENT_STATUS":
                        case "KEY_AP_SEGMENT":
                            // Null results are skipped, leaving the key absent rather than stored
                            // as 0.
                            Integer intValue = JsonUtils.getInt(oldUserProperty, key);
                            if (intValue != null) {
                                editor.putInt(key, intValue);
                            }
                            break;
                        case "KEY_NEW_INITIAL_USER":
                        case "KEY_NEW_INITIAL_USER_OBJECTS":
                        case "KEY_IS_UPGRADE_FROM_APP_VERSION_WITH_OUT_AUTOPILOT":
                            Boolean booleanValue = JsonUtils.getBoolean(oldUserProperty, key);
                            if (booleanValue != null) {
                                editor.putBoolean(key, booleanValue);
                            }
                            break;
                        case "KEY_TIMEZONE":
                            Long longValue = JsonUtils.getLong(oldUserProperty, key);
                            if (longValue != null) {
                                editor.putLong(key, longValue);
                            }
                            break;
                        // Keys not listed above are dropped along with the legacy entry.
                        default:
                            break;
                    }
                }
                editor.remove("prefs_key_user_property").apply();
            }
        }

        return true;
    }

    /**
     * The reader, every committer and the migration all use this one private store, so keys
     * written here are the ones UserPropertyReader reads.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("PREFS_AUTO_PILOT_USER_PROPERTY", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public UserPropertyCommitter createCommitter() {
        // Call only after start(); before it, props is still null.
        return new PrefsUserPropertyCommitter(props, getPrefs(context));
    }

    /**
     * Collects property changes in pending and writes them in commit(); change checks read the
     * reader's store, which has the same name as prefs.
     */
    public static final class PrefsUserPropertyCommitter implements UserPropertyCommitter {
        @NonNull
        public final UserPropertyPrefs props;
        @NonNull
        public final SharedPreferences prefs;

        /**
         * Queued values keyed by preference key. A null value removes the key on commit. Each
         * non-null value must be boxed as the type its key's case casts to, or commit throws
         * ClassCastException.
         */
        public final HashMap<String, Object> pending;

        public PrefsUserPropertyCommitter(@NonNull UserPropertyPrefs props, @NonNull SharedPreferences prefs) {
            this.props = props;
            this.prefs = prefs;
            this.pending = new HashMap<>();
        }

        public void commit() {
            SharedPreferences.Editor editor = prefs.edit();
            boolean isPropertyVersionChanged = false;
            // HashMap order is arbitrary, but each key appears once, so the order of writes into
            // the editor does not matter.
            for (Map.Entry<String, Object> entry : pending.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    editor.remove(key);
                } else {
                    // Non-null values under keys with no case here are not written.
                    switch (key) {
                        case "KEY_DEVICE_ID":
                        case "KEY_BUNDLE_ID":
                        case "KEY_ADVERTISING_ID":
                        case "KEY_PLATFORM":
                        case "KEY_DEVICE_BRAND":
                        case "KEY_DEVICE_MODEL":
                        case "KEY_SDK_VERSION":
                        case "KEY_OS_VERSION":
                        case "KEY_APP_VERSION":
                        case "KEY_LANGUAGE":
                        case "KEY_JSON_ID":
                        case "KEY_LOCALE_COUNTRY":
                        case "KEY_SIM_COUNTRY":
                        case "KEY_ACCOUNT_ID":
                            putStringIfChanged(editor, key, (String) value);
                            break;
                        case "KEY_CUSTOMER_USER_ID":
                            // Only a real change of the customer user id counts; writing the same
                            // id again leaves the version untouched.
                            if (putStringIfChanged(editor, key, (String) value)) {
                                isPropertyVersionChanged = true;
                            }
                            break;
                        case "KEY_AUTOPILOT_ID":
                        case "KEY_GDPR_CONSENT_STATUS":
                        case "KEY_AP_SEGMENT":
                        case "KEY_SCREEN_WIDTH":
                        case "KEY_SCREEN_HEIGHT":
                            putIntIfChanged(editor, key, (int) value);
                            break;
                        case "KEY_NEW_INITIAL_USER":
                        case "KEY_NEW_INITIAL_USER_OBJECTS":
                        case "KEY_IS_UPGRADE_FROM_APP_VERSION_WITH_OUT_AUTOPILOT":
                            // Writes unless the key is already stored with the same value. The
                            // contains check lets a first false be stored, since getBoolean would
                            // return the false default for an absent key.
                            if (!(props.prefs.contains(key) && props.prefs.getBoolean(key, false) == (boolean) value)) {
                                editor.putBoolean(key, (boolean) value);
                            }
                            break;
                        case "KEY_TIMEZONE":
                            if (!(props.prefs.contains(key) && props.prefs.getLong(key, 0L) == (long) value)) {
                                editor.putLong(key, (long) value);
                            }
                            break;
                    }
                }
            }

            // A changed customer user id bumps the shared real-time report property version
            if (isPropertyVersionChanged) {
                // Example: a stored version of 3 gives 4; with no stored version getInt reads 0,
                // so 1 is written. The read sees the store as it was before this editor is
                // applied.
                int newVersion = props.getRealTimeReportVersion() + 1;
                putIntIfChanged(editor, "KEY_VERSION_OF_SHARED_REAL_TIME_REPORT_PROPERTY", newVersion);
            }

            // apply() updates the in-memory store at once and writes to disk in the background, so
            // readers see the new values right after commit.
            editor.apply();
        }

        /**
         * Returns true when a write was queued. The contains check matters for 0: an absent key
         * also reads 0, so without it a first 0 would never be stored.
         */
        public final boolean putIntIfChanged(SharedPreferences.Editor editor, String key, int value) {
            if (props.prefs.contains(key) && props.getInt(key) == value) {
                return false;
            }
            editor.putInt(key, value);
            return true;
        }

        /**
         * Same rule as putIntIfChanged, with the empty string as the value an absent key reads.
         */
        public final boolean putStringIfChanged(SharedPreferences.Editor editor, String key, String value) {
            if (props.prefs.contains(key) && TextUtils.equals(value, props.prefs.getString(key, ""))) {
                return false;
            }
            editor.putString(key, value);
            return true;
        }


        /**
         * Queues the segment only while none is stored, so the first committed segment is kept.
         * The check looks at the store, not at pending: setApSegment(3) then setApSegment(5)
         * before commit queues 5.
         */
        public UserPropertyCommitter setApSegment(int segment) {
            if (!props.prefs.contains("KEY_AP_SEGMENT")) {
                pending.put("KEY_AP_SEGMENT", segment);
            }
            return this;
        }


        /**
         * Like setApSegment, the flag is queued only while none is stored, so once it is committed
         * this setter never replaces it.
         */
        public UserPropertyCommitter setUpgradeFromOldVersion(boolean isUpgradeFromOldVersion) {
            if(!props.prefs.contains("KEY_IS_UPGRADE_FROM_APP_VERSION_WITH_OUT_AUTOPILOT")){
                pending.put("KEY_IS_UPGRADE_FROM_APP_VERSION_WITH_OUT_AUTOPILOT", isUpgradeFromOldVersion);
            }
            return this;
        }

        /**
         * Always queued, replacing any earlier pending status; commit writes it only if it differs
         * from the stored one.
         */
        public UserPropertyCommitter setGdprConsentStatus(int consentStatus) {
            pending.put("KEY_GDPR_CONSENT_STATUS", consentStatus);
            return this;
        }

    }

}
