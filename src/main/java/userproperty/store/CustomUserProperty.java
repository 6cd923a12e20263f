/*
 * Versioned custom property blob: a JSON object of property values plus an integer version,
 * written by toString as {"KEY_VERSION":n,"KEY_USER_PROPERTY":{...}} and read back by parse.
 * Editors copy it, change the copy and raise the version.
 */
package userproperty.store;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import app.topic.JsonUtils;

public final class CustomUserProperty {
    public int version;
    @NonNull
    public JsonObject properties;

    /**
     * Deep-copies the JSON so edits on the copy leave the original untouched.
     */
    @NonNull
    public final CustomUserProperty copy() {
        return new CustomUserProperty(properties.deepCopy(), version);
    }

    public CustomUserProperty(@NonNull JsonObject properties, int version) {
        this.properties = properties;
        this.version = version;
    }

    /**
     * A missing version reads as 0 and a missing property object as an empty one.
     */
    public static CustomUserProperty parse(String jsonString) {
        JsonObject json = JsonUtils.parseObject(jsonString);
        Integer version = JsonUtils.getInt(json, "KEY_VERSION");
        JsonObject property = JsonUtils.getJsonObject(json, "KEY_USER_PROPERTY");
        return new CustomUserProperty(property != null ? property : new JsonObject(), version != null ? version : 0);
    }

    // Equality is decided by the version only
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CustomUserProperty)) return false;
        CustomUserProperty another = (CustomUserProperty) obj;
        return this.version == another.version;
    }

    @Override
    public int hashCode() {
        // Returns the version, consistent with version-only equality.
        return version;
    }

    @Override
    public String toString() {
        JsonObject tmp = new JsonObject();
        tmp.addProperty("KEY_VERSION", version);
        tmp.add("KEY_USER_PROPERTY", properties);
        return tmp.toString();
    }

}
