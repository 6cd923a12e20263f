/*
 * Read view that pairs the per-account property store with the config reader: isNewInitialUser and
 * getAccountId read the store's preferences, and toString merges both JSON snapshots into one
 * object.
 */
package userproperty;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import app.autopilot.userproperty.UserPropertyReader;
import userproperty.store.PreferenceStore;
import userproperty.store.PropertyStore;

final public class MergedUserProperties implements UserProperties {

    public final PropertyStore store;
    public final UserPropertyReader config;

    public MergedUserProperties(PropertyStore store, UserPropertyReader config) {
        this.store = store;
        this.config = config;
    }

    @NonNull
    public String getAccountId() {
        // Casts the store to PreferenceStore, so a store of any other PropertyStore subclass
        // throws ClassCastException; an unset account id reads as an empty string.
        return ((PreferenceStore) store).preferences.getString("KEY_ACCOUNT_ID", "");
    }

    public boolean isNewInitialUser(boolean isInteractiveRequest) {
        return store.isNewInitialUser(isInteractiveRequest);
    }

    @Override
    public String toString() {
        // Store keys are added after the config's, so a key present in both keeps the store's
        // value; if both snapshots held KEY_VERSION, the merged JSON keeps the store's number.
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(config.toString()).getAsJsonObject();
        JsonObject deviceInfo2 = parser.parse(store.toString()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : deviceInfo2.entrySet()) {
            jsonObject.add(entry.getKey(), entry.getValue());
        }
        return jsonObject.toString();
    }
}
