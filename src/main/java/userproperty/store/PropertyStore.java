/*
 * Reads user property values out of the PreferenceStore's preferences; each method casts this to
 * PreferenceStore.
 */
package userproperty.store;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import app.topic.JsonUtils;

public abstract class PropertyStore {

    public boolean isNewInitialUser(boolean objectsSupport) {
        // A key never written reads as true, so a user counts as new until setNewInitialUser
        // stores false; the flag picks which of the two keys is read.
        String key = objectsSupport ? "KEY_NEW_INITIAL_USER_OBJECTS" : "KEY_NEW_INITIAL_USER";
        return ((PreferenceStore)this).preferences.getBoolean(key, true);
    }

    @Override
    public String toString() {
        // Snapshot of the stored values with defaults for missing ones: 0, an empty string, or
        // true for both new-user flags.
        PreferenceStore impl = (PreferenceStore)this;
        JsonObject json = new JsonObject();
        JsonUtils.addInteger(json, "KEY_VERSION", impl.preferences.getInt("KEY_VERSION", 0));
        JsonUtils.addString(json, "KEY_CUSTOM_USER_PROPERTY", impl.preferences.getString("KEY_CUSTOM_USER_PROPERTY", ""));
        JsonUtils.addBoolean(json, "KEY_NEW_INITIAL_USER", impl.isNewInitialUser(false));
        JsonUtils.addBoolean(json, "KEY_NEW_INITIAL_USER_OBJECTS", impl.isNewInitialUser(true));
        JsonUtils.addString(json, "KEY_INSTALL_APP_VERSION", impl.preferences.getString("KEY_INSTALL_APP_VERSION", ""));
        JsonUtils.addString(json, "KEY_ACCOUNT_ID", impl.preferences.getString("KEY_ACCOUNT_ID", ""));

        return json.toString();
    }

    @NonNull
    public CustomUserProperty getCustomProperties() {
        PreferenceStore impl = (PreferenceStore)this;
        String custom = impl.preferences.getString("KEY_CUSTOM_USER_PROPERTY", "");
        return CustomUserProperty.parse(custom);
    }
}
