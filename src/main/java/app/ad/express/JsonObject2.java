/*
 * Read-only map with String keys that copies its source into a LinkedHashMap, keeping the source's
 * iteration order. While copying it converts nested Lists to JsonArray2, converts nested Maps to
 * JsonObject2 with String keys only, and drops entries whose value is null. The typed getters read
 * through get and never throw on a type mismatch: they fall back to false, 0, "" or a shared EMPTY
 * instance. Any lookup with a non-String key misses.
 */
package app.ad.express;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.AbstractMap;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class JsonObject2 extends AbstractMap<String, Object> {
    @Override
    public boolean containsKey(Object key) {
        // instanceof is false for null, so a null or non-String key gives false without touching
        // the map.
        if (key instanceof String) {
            if (key == null) {
                Intrinsics.checkNotNullParameter(null, "key");
                throw null;
            }

            return this.map.containsKey(key);}
        return false;
    }

    @Override
    public Object get(Object key) {
        // Non-String keys, null among them, give null, the same result as a key that is absent.
        if (key instanceof String) {
            if (key == null) {
                Intrinsics.checkNotNullParameter(null, "key");
                throw null;
            }

            return this.map.get(key);
        } else {
            return null;
        }
    }

    @Override
    public Object getOrDefault(Object key, Object defaultValue) {
        // A non-String key returns defaultValue directly, and the superclass lookup is never
        // consulted for it.
        return key instanceof String ? super.getOrDefault(key, defaultValue) : defaultValue;
    }

    /**
     * A missing key, null, or a number such as 1 gives false. Strings are compared ignoring case,
     * so "YES" and "True" give true, while "1" and "on" give false.
     */
    public final boolean getBoolean(@NotNull String key) {
        Object value = this.get(key);
        boolean isBoolean = value instanceof Boolean;
        boolean result;
        if (isBoolean) {
            result = (Boolean)value;
        } else if (value instanceof String) {
            // Strings go through StringsKt.equals with "true", then with "yes"; other types give false.
            result = StringsKt.equals((String)value, "true", true) || StringsKt.equals((String)value, "yes", true);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Integers are returned as they are. Other Numbers are narrowed by intValue, so 3.9 gives 3
     * and the Long 4294967301 gives 5. A string must parse in full: "42" gives 42, but " 42" and
     * "4.2" give 0, and so does a missing key.
     */
    public final int getInt(@NotNull String key) {
        if (key == null) {
            Intrinsics.checkNotNullParameter(null, "key");
            throw null;
        } else {
            Object value = this.get(key);
            boolean isInteger = value instanceof Integer;
            int result;
            if (isInteger) {
                result = (Integer)value;
            } else if (value instanceof Number) {
                result = ((Number)value).intValue();
            } else if (value instanceof String) {
                try {
                    result = Integer.parseInt((String)value);
                } catch (NumberFormatException e) {
                    result = 0;
                }
            } else {
                result = 0;
            }

            return result;
        }
    }

    /**
     * The constructor turns every List value into a JsonArray2, so a stored list always matches
     * here; any other value or a missing key returns the shared empty array.
     */
    @NotNull
    public final JsonArray2 getJsonArray(@NotNull String key) {
        Object value = this.get(key);
        JsonArray2 result;
        if (value instanceof JsonArray2) {
            result = (JsonArray2)value;
        } else {
            JsonArray2 companion = JsonArray2.Companion;
            result = JsonArray2.EMPTY;
        }

        return result;
    }

    /**
     * Returns the shared EMPTY rather than null when the value is missing or is not an object, so
     * callers can chain lookups without null checks.
     */
    @NotNull
    public final JsonObject2 getJsonObject(@NotNull String key) {
        if (key == null) {
            Intrinsics.checkNotNullParameter(null, "key");
            throw null;
        } else {
            Object value = this.get(key);
            return (JsonObject2)(value instanceof JsonObject2 ? value : EMPTY);
        }
    }

    /**
     * Numbers become their toString form, so 7 gives "7" and 3.0 gives "3.0"; Booleans, nested
     * values and missing keys all give "".
     */
    @NotNull
    public final String getString(@NotNull String key) {

        Object value = this.get(key);
        String result;
        if (value instanceof String) {
            result = (String)value;
        } else if (value instanceof Number) {
            result = value.toString();
        } else {
            result = "";
        }

        return result;
    }

    @Override
    @NotNull
    public Set<Map.Entry<String, Object>> getEntries() {
        // Each of these views is read straight from the converted map, so it reflects the filtered
        // and converted entries, not the source map passed in.
        return (Set)this.map.entrySet();
    }

    @Override
    @NotNull
    public Set<String> getKeys() {
        return (Set)this.map.keySet();
    }

    @Override
    public boolean containsValue(@NotNull Object value) {
        // The constructor never stores null values, so answering false for null matches what a
        // search would return.
        if (value != null) {
            return this.map.containsValue(value);
        } else {
            return false;
        }
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    @NotNull
    public Collection<Object> getValues() {
        return (Collection)this.map.values();
    }

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    /**
     * Assigned once by the constructor to the converted LinkedHashMap; every read in this class
     * goes through it.
     */
    public Map<String, ? extends Object> map;

    /**
     * A null map throws NullPointerException at map.size(). Example: {"a": 1, "b": null, "c": [1,
     * {"x": 2}], "d": {"y": true, 3: "z"}} becomes {a=1, c=JsonArray2[1, JsonObject2{x=2}],
     * d=JsonObject2{y=true}}.
     */
    public JsonObject2(@NotNull Map<String, ? extends Object> map) {
        Map converted = new LinkedHashMap<>(map.size());
        for (String key : map.keySet()) {
            Object value = map.get(key);
            if (value instanceof List) {
                value = new JsonArray2((List)value);
            } else if (value instanceof Map) {
                Map source = (Map)value;
                LinkedHashMap filtered = new LinkedHashMap<>();
                // only entries with String keys are kept
                for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
                    if (entry.getKey() instanceof String) {
                        filtered.put(entry.getKey(), entry.getValue());
                    }
                }
                value = new JsonObject2(filtered);
            } else if (value == null) {
                // The key is skipped entirely, so containsKey reports false for it and the typed
                // getters use their defaults.
                continue;
            }
            converted.put(key, value);
        }

        this.map = converted;
    }

    /**
     * Built once from an empty map and returned by every object getter that misses, so it has size
     * 0.
     */
    @NotNull
    public static final JsonObject2 EMPTY = new JsonObject2((Map)kotlin.collections.MapsKt.emptyMap());
    public static final JsonObject2 Companion = null;
}
