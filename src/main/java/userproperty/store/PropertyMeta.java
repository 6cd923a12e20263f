/*
 * Definition of one custom user property, parsed from a JSON object and written back by toString
 * with the same keys. ServiceEditor looks definitions up by field, checks contentType against the
 * setter's type and, when options is non-empty, requires the value to be one of its names.
 */
package userproperty.store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.topic.JsonUtils;

public final class PropertyMeta {

    public final String displayName;
    public final String field;
    public final String contentType;
    public final String attributes;
    public final String type;
    /**
     * Maps each allowed value name to its key; an empty map places no restriction on values.
     */
    public final Map<String, String> options;

    public PropertyMeta(Map<String, String> options, String displayName, String field, String contentType, String attributes, String type) {
        this.displayName = displayName;
        this.field = field;
        this.contentType = contentType;
        this.attributes = attributes;
        this.type = type;
        this.options = options;
    }

    /**
     * String fields are passed through as JsonUtils returns them; a missing select_value array
     * leaves options empty.
     */
    public static PropertyMeta parse(JsonObject json) {

        Map<String, String> selectValues = new HashMap<>();

        String displayName = JsonUtils.getString(json, "displayName");
        String field = JsonUtils.getString(json, "field");
        String contentType = JsonUtils.getString(json, "content_type");
        String attributes = JsonUtils.getString(json, "attributes");
        String type = JsonUtils.getString(json, "type");

        JsonArray selectValueArray;
        if ((selectValueArray = JsonUtils.getJsonArray(json, "select_value")) != null) {
            for (JsonElement element : selectValueArray) {
                JsonObject selectValueObj = JsonUtils.asJsonObject(element);
                String name;
                // Number names are normalized through String.valueOf(Double), e.g. a name of 5
                // becomes "5.0", matching how setNumber formats its value; an entry without a
                // numeric name is skipped, and a repeated name keeps the last key.
                if ("number".equalsIgnoreCase(contentType)) {
                    Double doubleValue = JsonUtils.getDouble(selectValueObj, "name");
                    if (doubleValue != null) {
                        name = String.valueOf(doubleValue);
                    } else {
                        continue;
                    }
                } else {
                    name = JsonUtils.getString(selectValueObj, "name");
                }
                selectValues.put(name, JsonUtils.getString(selectValueObj, "key"));
            }
        }

        return new PropertyMeta(selectValues, displayName, field, contentType, attributes, type);
    }

    @Override
    public String toString() {
        JsonObject obj = new JsonObject();
        obj.addProperty("displayName", displayName);
        obj.addProperty("field", field);
        obj.addProperty("content_type", contentType);
        obj.addProperty("attributes", attributes);
        obj.addProperty("type", type);
        JsonArray array = new JsonArray();
        // Every option is written as a name/key pair of strings, so numeric names appear as text
        // such as "5.0".
        for (Map.Entry entry : options.entrySet()) {
            JsonObject temp = new JsonObject();
            temp.addProperty("name", (String) entry.getKey());
            temp.addProperty("key", (String) entry.getValue());
            array.add(temp);
        }
        obj.add("select_value", array);
        return obj.toString();
    }

}
