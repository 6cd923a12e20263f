/*
 * Holds a version number and named counts for a topic, indexed by name, and writes them as the
 * JSON that TopicMetaModel stores in TOPIC_PARAMS and parses back into this type.
 */
package app.topic.meta;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TopicParams {

    public final int version;
    public Map<String, TopicCount> params;

    public TopicParams(int version, List<TopicCount> params) {
        this.version = version;
        this.params = new HashMap<>();
        // A later entry replaces an earlier one with the same key.
        for (TopicCount pc : params) {
            this.params.put(pc.key, pc);
        }
    }

    public int getParamValue(String key) {
        if (!TextUtils.isEmpty(key)) {
            TopicCount topicCount = params.get(key);
            if (topicCount != null) {
                return topicCount.count;
            }
        }
        // -1 marks an empty key or a name that has no count.
        return -1;
    }

    @Override
    public String toString() {
        JsonObject object = new JsonObject();
        object.addProperty("VERSION", version);
        JsonObject paramsJsonObj = new JsonObject();
        // Key order in the output follows the HashMap and is not fixed.
        for (Map.Entry<String, TopicCount> entry : params.entrySet()) {
            paramsJsonObj.addProperty(entry.getKey(), entry.getValue().count);
        }
        object.add("PARAMS", paramsJsonObj);
        return object.toString();
    }

}
