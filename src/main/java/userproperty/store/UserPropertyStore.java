/*
 * Per-account user property storage. getPreferences picks the preferences file for the current
 * account, start wraps it in a PreferenceStore, and metas holds the property definitions.
 * StoreEditor buffers typed values in a pending map, writes them in one batch, and carries the
 * validation reporters used by ServiceEditor.
 */
package userproperty.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.service.AccountId;
import app.autopilot.util.AssertionHelper;

final public class UserPropertyStore extends StoreBase {

    public PreferenceStore store;
    /**
     * Keyed by property field; filled by UserPropertyService.onInit.
     */
    public Map<String, PropertyMeta> metas = new HashMap<>();

    public SharedPreferences getPreferences(Context context) {
        // The empty account uses the base file name; any other account appends its value, e.g.
        // value x gives PREFS_AUTO_PILOT_USER_PROPERTY_x, keeping each account's properties apart.
        return context.getSharedPreferences(
                account.equals(AccountId.EMPTY) ? "PREFS_AUTO_PILOT_USER_PROPERTY" : "PREFS_AUTO_PILOT_USER_PROPERTY_" + this.account.value,
                Context.MODE_PRIVATE
        );
    }

    @Override
    public boolean start() {
        // The store field stays null until start runs, and the service's casts and editors read
        // it.
        store = new PreferenceStore(getPreferences(context));
        return true;
    }

    public static final class StoreEditor implements EditorContract {

        @NonNull    public final Context context;
        @NonNull    public final SharedPreferences preferences;
        @NonNull    public final PreferenceStore store;
        @Nullable   public final Map<String, PropertyMeta> metas;
                    /**
                     * Values waiting for commit: Strings for the custom property, account id and
                     * install version keys, Booleans for the three flag keys; commit ignores any
                     * other key and casts by key, so a value of the wrong type throws.
                     */
                    public final HashMap<String, Object> pending;

        public StoreEditor(@NonNull Context context, @Nullable Map<String, PropertyMeta> metas, @NonNull PreferenceStore store, @NonNull SharedPreferences preferences) {
            // Keeps the application context so the editor does not hold a shorter-lived context.
            this.context = context.getApplicationContext();
            this.metas = metas;
            this.store = store;
            this.preferences = preferences;
            this.pending = new HashMap<>();
        }

        public EditorContract setNewInitialUser(boolean objectsSupport) {
            String key = objectsSupport ? "KEY_NEW_INITIAL_USER_OBJECTS" : "KEY_NEW_INITIAL_USER";
            // Queues false only for a key never stored, so an existing value, true or false, is
            // not overwritten here.
            if (!store.preferences.contains(key)) {
                pending.put(key, false);
            }

            return this;
        }

        // Writes only the pending values that differ from what is already stored
        public void commit() {
            final SharedPreferences.Editor editor = preferences.edit();

            for(String key : pending.keySet()) {
                switch (key) {
                    case "KEY_CUSTOM_USER_PROPERTY":
                    case "KEY_ACCOUNT_ID":
                    case "KEY_INSTALL_APP_VERSION": {
                        String value = (String) pending.get(key);
                        // A key is skipped only when it exists with an equal value; a missing key
                        // is always written, even if its value matches the read default.
                        if (!(this.store.preferences.contains(key) && TextUtils.equals(value, this.store.preferences.getString(key, "")))) {
                            editor.putString(key, value);
                        }
                        break;
                    }
                    case "KEY_NEW_INITIAL_USER":
                    case "KEY_NEW_INITIAL_USER_OBJECTS":
                    case "KEY_ISOLATED_USER_PROPERTY_INITED": {
                        boolean value = (Boolean) pending.get(key);
                        if (!(this.store.preferences.contains(key) && this.store.preferences.getBoolean(key, false) == value)) {
                            editor.putBoolean(key, value);
                        }
                        break;
                    }
                    default: break;
                }
            }

            // One apply for all keys; pending is not cleared, so a second commit re-checks the
            // same values.
            editor.apply();
        }

        //
        // User Property Validation Asserts
        //
        public final boolean hasNoMetas() {
            // A null map means definitions were never supplied; the setters then return without
            // changes.
            if (this.metas == null) {
                AssertionHelper.failWithHint(this.context, "UserPropertyEditor is called setAudienceProperty before setCustomUserPropertyMetas!");
                return true;
            }
            return false;
        }
        public final void reportMissingKey(String key) {
            AssertionHelper.fail(this.context, "setUserProperty error: user property '" + key + "' is not found.", null);
        }
        public final void reportInvalidValue(String key, String value) {
            AssertionHelper.fail(this.context, "setUserProperty error: value '" + value + "' is not found in user property '" + key + "'.", null);
        }
        public final void reportTypeMismatch(String key, String type, String type1) {
            AssertionHelper.fail(this.context, "setUserProperty error: set user property '" + key + "' with a value of type " + type1 + ", but the type of the user property is " + type + ".", null);
        }

    }

}
