/*
 * Null-tolerant helpers for Gson trees. The typed getters return null or an empty string instead
 * of throwing when the object is null, the key is missing or the value has the wrong shape. The
 * add helpers skip absent values, so optional fields are left out of an object entirely. The
 * parsers differ on failure: parseStream and parseFile log and return an empty JsonObject, while
 * parseObject logs and returns null.
 */
package app.topic;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.autopilot.util.AssertionHelper;
import app.autopilot.util.Logger;
import app.helpers.AppHelpers;

public class JsonUtils {
    /**
     * normalize compares with equalsIgnoreCase, so "NULL" or "Unknown" also match; the list cannot
     * be modified.
     */
    public static final List<String> PLACEHOLDERS = Collections.unmodifiableList(Arrays.asList("null", "others", "unknown", "none"));

    /**
     * Returns null when the object is null, the key is absent, or Gson cannot read the value as a
     * double; a JSON null, a nested object or a non-numeric string such as "abc" all land in the
     * catch.
     */
    @Nullable
    public static Double getDouble(@Nullable JsonObject jsonObject, @NonNull String key) {
        JsonElement jsonElement;
        if (jsonObject != null && (jsonElement = jsonObject.get(key)) != null) {
            try {
                return Double.valueOf(jsonElement.getAsDouble());
            } catch (ClassCastException | IllegalStateException | UnsupportedOperationException | NumberFormatException unused) {
                return null;
            }
        }
        return null;
    }

    /**
     * A numeric 3.7 is truncated by Gson to 3, but the string "3.7" goes through Integer.parseInt,
     * fails and gives null.
     */
    @Nullable
    public static Integer getInt(@Nullable JsonObject jsonObject, @NonNull String key) {
        JsonElement jsonElement;
        if (jsonObject != null && (jsonElement = jsonObject.get(key)) != null) {
            try {
                return Integer.valueOf(jsonElement.getAsInt());
            } catch (ClassCastException | IllegalStateException | UnsupportedOperationException | NumberFormatException unused) {
                return null;
            }
        }
        return null;
    }

    /**
     * Same contract as getInt, with the null check done first: a string like "12" parses, while a
     * JSON null or non-integer text gives null.
     */
    @Nullable
    public static Long getLong(@Nullable JsonObject jsonObject, @NonNull String key) {
        if (jsonObject == null) {
            return null;
        }
        JsonElement jsonElement = jsonObject.get(key);
        if (jsonElement != null) {
            try {
                return Long.valueOf(jsonElement.getAsLong());
            } catch (ClassCastException | IllegalStateException | UnsupportedOperationException | NumberFormatException unused) {
                return null;
            }
        }
        return null;
    }

    /**
     * Starts from an empty object so the result is non-null on failure. A top-level array fails
     * the cast, is caught and logged like a syntax error, and the empty object is returned.
     * Closing the reader in finally also closes the caller's stream.
     */
    public static JsonObject parseStream(InputStream inputStream) {
        JsonObject jsonObject = new JsonObject();
        JsonReader jsonReader = null;
        try {
            jsonReader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            jsonObject = (JsonObject) new JsonParser().parse(jsonReader);
        } catch (Exception e) {
            Logger.println(3, "JsonUtils", "ERR:" + e.getMessage());
        } finally {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (Exception unused) {
                }
            }
        }
        return jsonObject;
    }

    /**
     * An empty or null path returns an empty object without touching the file system; a missing
     * file is logged and also yields an empty object, so callers cannot tell a missing file from
     * "{}".
     */
    @NonNull
    public static JsonObject parseFile(String path) {
        JsonObject jsonObject = new JsonObject();
        if (TextUtils.isEmpty(path)) {
            return jsonObject;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            jsonObject = parseStream(inputStream);
        } catch (Exception e) {
            Logger.println(3, "JsonUtils", "err:" + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception unused) {
                }
            }
        }
        return jsonObject;
    }

    /**
     * Invalid text, or valid JSON that is not an object such as "[1]", throws inside parse or
     * getAsJsonObject and is logged.
     */
    @Nullable
    public static JsonObject parseObject(String text) {
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (Exception e) {
            Logger.println(3, "JsonUtils", AppHelpers.newBuilderString("ERR:").append(e.getMessage()).toString());
            return null;
        }
    }

    /**
     * An empty child is dropped as well as a null one, so {} is never stored under key.
     */
    public static void addObject(@NonNull JsonObject jsonObject, String key, JsonObject child) {
        if (child == null || child.size() == 0) {
            return;
        }
        jsonObject.add(key, child);
    }

    public static void addBoolean(@NonNull JsonObject jsonObject, String key, Boolean value) {
        if (value == null) {
            return;
        }
        jsonObject.addProperty(key, value);
    }

    public static void addInteger(@NonNull JsonObject jsonObject, String key, Integer value) {
        if (value == null) {
            return;
        }
        jsonObject.addProperty(key, value);
    }

    public static void addLong(@NonNull JsonObject jsonObject, String key, Long value) {
        if (value == null) {
            return;
        }
        jsonObject.addProperty(key, value);
    }

    /**
     * An empty string is skipped like null, leaving the key absent rather than storing "".
     */
    public static void addString(@NonNull JsonObject jsonObject, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        jsonObject.addProperty(key, value);
    }

    /**
     * Primitives that are not booleans go through Boolean.parseBoolean on their text, so "TRUE"
     * gives true while "yes" or the number 1 gives false, not null.
     */
    @Nullable
    public static Boolean asBoolean(@Nullable JsonElement jsonElement) {
        if (jsonElement == null) {
            return null;
        }
        try {
            return Boolean.valueOf(jsonElement.getAsBoolean());
        } catch (ClassCastException | IllegalStateException | UnsupportedOperationException unused) {
            return null;
        }
    }

    @Nullable
    public static Boolean getBoolean(@Nullable JsonObject jsonObject, @NonNull String key) {
        if (jsonObject == null) {
            return null;
        }
        return asBoolean(jsonObject.get(key));
    }

    /**
     * A missing key gives null directly; a present non-array value fails the cast inside
     * getAsJsonArray and is caught.
     */
    @Nullable
    public static JsonArray getJsonArray(@Nullable JsonObject jsonObject, @NonNull String key) {
        if (jsonObject == null) {
            return null;
        }
        try {
            return jsonObject.getAsJsonArray(key);
        } catch (ClassCastException | IllegalStateException | UnsupportedOperationException unused) {
            return null;
        }
    }

    @Nullable
    public static JsonObject asJsonObject(@Nullable JsonElement jsonElement) {
        if (jsonElement == null) {
            return null;
        }
        try {
            return jsonElement.getAsJsonObject();
        } catch (ClassCastException | IllegalStateException | UnsupportedOperationException unused) {
            return null;
        }
    }

    @Nullable
    public static JsonObject getJsonObject(@Nullable JsonObject jsonObject, @NonNull String key) {
        if (jsonObject == null) {
            return null;
        }
        return asJsonObject(jsonObject.get(key));
    }

    /**
     * Returns "" for null, JSON null and objects, and the text form for numbers and booleans, so a
     * missing key looks the same as an empty string.
     */
    @NonNull
    public static String asString(@Nullable JsonElement jsonElement) {
        if (jsonElement == null) {
            return "";
        }
        try {
            return jsonElement.getAsString();
        } catch (ClassCastException | IllegalStateException | UnsupportedOperationException | IndexOutOfBoundsException unused) {
            return "";
        }
    }

    @NonNull
    public static String getString(@Nullable JsonObject jsonObject, @NonNull String key) {
        if (jsonObject == null) {
            return "";
        }
        return asString(jsonObject.get(key));
    }

    /**
     * A null list gives null rather than an empty array; null items become JSON null entries.
     */
    @Nullable
    public static JsonArray toJsonArray(@Nullable List<String> list) {
        if (list == null) {
            return null;
        }
        JsonArray jsonArray = new JsonArray();
        for (String item : list) {
            jsonArray.add(item);
        }
        return jsonArray;
    }

    /**
     * Null, empty and placeholder values all become ""; for example "None" gives "" while "n/a"
     * comes back unchanged.
     */
    public static String normalize(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        } else {
            for (String placeholder : PLACEHOLDERS) {
                if (placeholder.equalsIgnoreCase(value)) {
                    return "";
                }
            }
        }
        return value;
    }

    public static String toPrettyString(JsonElement jsonElement) {
        if (jsonElement == null) {
            return "null";
        }
        return formatJson(jsonElement.toString());
    }

    /**
     * Outside strict mode the text is returned untouched; in strict mode, input that cannot be
     * parsed also falls back to the original string.
     */
    public static String formatJson(String json) {
        if (AssertionHelper.strictMode) {
            try {
                return new GsonBuilder().setPrettyPrinting().create().toJson(new JsonParser().parse(json));
            } catch (Exception unused) {
            }
        }
        return json;
    }
}
