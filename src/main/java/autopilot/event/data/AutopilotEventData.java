/*
 * Holds one immutable event and converts it to and from a JSON shape. fromJson parses a string,
 * picks an event type from the "data" object and fills a Builder. build() passes the Builder's
 * fields to the constructor, which replaces null strings with empty ones, a missing id with a
 * random UUID, and null collections with empty read-only ones. toJson writes the stored fields
 * back, choosing the "data" layout by eventType. Topic entries carry the case and topic ids that
 * both directions move.
 */
package autopilot.event.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.topic.JsonUtils;
import app.autopilot.util.AssertionHelper;
import app.autopilot.util.CommonUtils;

public class AutopilotEventData {

    // 0: cases only, 1: single topic with object ids and params, 2: cases with an action occasion type
    public final int eventType;
    public final String name;
    /**
     * Written to JSON as "id"; fromJson reads "id" into Builder.eventId, and that string arrives
     * here.
     */
    public final String uniqueId;
    public final boolean needToFix;
    public final String adNetwork;
    public final String sessionId;
    public final Double value;
    public final long timestamp;
    public final List<Topic> topics;
    public final List<String> objectIds;
    public final Map<Integer, String> values;
    public final int version;
    /**
     * Filled from Builder.cid and written to JSON as "cid"; fromJson does not read it back but
     * takes it as a parameter.
     */
    public final long eventId;
    public final long defaultTimestamp;
    /**
     * When the Builder leaves forceFlag null, this takes the value of needToFix.
     */
    public final boolean forceFlag;
    public final String actionOccasionType;
    public final String accountId;
    public final Context context;

    public AutopilotEventData(Context context,
                               String uniqueId,
                               String name,
                               Double value,
                               boolean needToFix,
                               String adNetwork,
                               int eventType,
                               String actionOccasionType,
                               long timestamp,
                               String sessionId,
                               List<Topic> topics,
                               List<String> objectIds,
                               Map<Integer, String> values,
                               int version,
                               long eventId,
                               long defaultTimestamp,
                               boolean forceFlag,
                               String accountId) {
        this.context = context;
        this.value = value;
        this.needToFix = needToFix;
        this.eventType = eventType;
        this.version = version;
        this.eventId = eventId;
        this.defaultTimestamp = defaultTimestamp;
        this.forceFlag = forceFlag;
        this.accountId = accountId != null ? accountId : "";

        if (actionOccasionType != null) {
            this.actionOccasionType = actionOccasionType;
        } else {
            this.actionOccasionType = "";
        }

        // A null or empty id gets a fresh random UUID, so two build() calls on a builder with no
        // eventId give different uniqueIds.
        if (!TextUtils.isEmpty(uniqueId)) {
            this.uniqueId = uniqueId;
        } else {
            this.uniqueId = UUID.randomUUID().toString();
        }

        if (name != null) {
            this.name = name;
        } else {
            this.name = "";
        }

        if (adNetwork != null) {
            this.adNetwork = adNetwork;
        } else {
            this.adNetwork = "";
        }

        // Non-positive timestamps collapse to 0; for example, -5 is stored as 0.
        if (timestamp > 0) {
            this.timestamp = timestamp;
        } else {
            this.timestamp = 0;
        }

        if (sessionId != null) {
            this.sessionId = sessionId;
        } else {
            this.sessionId = "";
        }

        // unmodifiableList and unmodifiableMap wrap rather than copy, so later changes to the
        // collection passed in, such as the Builder's own, still show through.
        this.topics = topics != null ? Collections.unmodifiableList(topics) : Collections.<Topic>emptyList();
        this.objectIds = objectIds != null ? Collections.unmodifiableList(objectIds) : Collections.<String>emptyList();
        this.values = values != null ? Collections.unmodifiableMap(values) : Collections.<Integer, String>emptyMap();
    }

    public static class Builder {

        public final Context context;
        public final int eventType;
        public final String name;
        /**
         * This string id goes to the constructor as uniqueId, not as the numeric eventId; cid
         * fills that.
         */
        public String eventId;
        public boolean needToFix;
        /**
         * Boxed so build() can tell unset (null) from false; null falls back to needToFix.
         */
        public Boolean forceFlag;
        public String adNetwork;
        public String sessionId;
        public Double value;
        public long timestamp;
        public List<Topic> topics;
        public List<String> objectIds;
        public Map<Integer, String> values;
        public int version;
        public long cid;
        public long defaultTimestamp;
        public String actionOccasionType;
        public String accountId;

        public Builder(Context context, String name, int eventType) {
            this.context = context;
            this.eventType = eventType;
            this.name = name;
        }

        /**
         * The list is created on first use, so a builder with no topics passes null, which the
         * constructor turns into an empty list.
         */
        public Builder addTopic(Topic topic) {
            if (topics == null) {
                topics = new ArrayList<>();
            }
            topics.add(topic);
            return this;
        }

        @SuppressWarnings("ConstantConditions")
        public AutopilotEventData build() {
            return new AutopilotEventData(context,
                    eventId,
                    name,
                    value,
                    needToFix,
                    adNetwork,
                    eventType,
                    actionOccasionType,
                    timestamp,
                    sessionId,
                    topics,
                    objectIds,
                    values,
                    version,
                    cid,
                    defaultTimestamp,
                    forceFlag == null ? needToFix : forceFlag,
                    accountId);
        }
    }

    @Nullable
    public static AutopilotEventData fromJson(Context context,
                                              String jsonString,
                                              long cid,
                                              long defaultTimestamp,
                                              boolean forceFlag,
                                              String accountId) {
        // A string that yields no JSON object gives null instead of an event.
        final JsonObject json = JsonUtils.parseObject(jsonString);
        if (json == null) {
            return null;
        }
        String name = JsonUtils.getString(json, "name");
        String eventId = JsonUtils.getString(json, "id");
        String sessionId = JsonUtils.getString(json, "sid");
        Double value = JsonUtils.getDouble(json, "val");
        Long timestamp = JsonUtils.getLong(json, "ts");
        Boolean needToFixedNullable = JsonUtils.getBoolean(json, "needToFix");
        boolean needToFixed = false;
        if (needToFixedNullable != null) {
            needToFixed = needToFixedNullable;
        }
        String adNetwork = JsonUtils.getString(json, "ad_network");
        JsonObject eventMetaObject = JsonUtils.getJsonObject(json, "event_meta");
        String actionOccasionType = JsonUtils.getString(eventMetaObject, "action_occasion_type");
        JsonObject data = JsonUtils.getJsonObject(json, "data");
        final Builder builder;
        // Type choice: with no "data" the type is 0. A "topic_id" or "tp_id" key gives type 1 with
        // one topic. Otherwise the type is 2 if action_occasion_type is non-empty, else 0, with
        // one topic per case.
        if (data == null) {
            builder = new Builder(context, name, 0);
        } else if (data.has("topic_id")) {
            builder = new Builder(context, name, 1);
            String topicId = JsonUtils.getString(data, "topic_id");
            String caseId = JsonUtils.getString(data, "case_id");
            String topicType = JsonUtils.getString(data, "topic_type");
            builder.addTopic(new Topic(topicId, caseId, topicType));
            readObjectIds(builder, data);
            readParams(builder, data);
        } else if (data.has("tp_id")) {
            builder = new Builder(context, name, 1);
            String topicId = JsonUtils.getString(data, "tp_id");
            String caseId = JsonUtils.getString(data, "ca_id");
            String topicType = JsonUtils.getString(data, "tp_type");
            builder.addTopic(new Topic(topicId, caseId, topicType));
            readObjectIds(builder, data);
            readParams(builder, data);
        } else {
            int eventType = 2;
            if (TextUtils.isEmpty(actionOccasionType)) {
                eventType = 0;
            }
            builder = new Builder(context, name, eventType);
            JsonArray cases = JsonUtils.getJsonArray(data, "cases");
            JsonArray topicTypes = JsonUtils.getJsonArray(data, "tp_types");
            if (cases != null) {
                // cases and tp_types are matched by index. With 3 cases and 2 types, index 2
                // reaches failWithHint with both arrays, and then gets a null type if that call
                // returns.
                for (int i = 0, size = cases.size(); i < size; i++) {
                    String caseId = JsonUtils.asString(cases.get(i));
                    String type = null;
                    if (topicTypes != null) {
                        if (topicTypes.size() > i) {
                            type = JsonUtils.asString(topicTypes.get(i));
                        }
                        else {
                            String errorMsg = "AutopilotEventData fromJson cases.length does not equal topicTypes.length \ncases: "
                                               + cases.toString() + "\ntopicTypes: " + topicTypes.toString();

                            AssertionHelper.failWithHint(context, errorMsg);
                        }
                    }
                    // Case-based topics never carry a topicId.
                    builder.addTopic(new Topic(null, caseId, type));
                }
            }
        }

        builder.eventId = eventId;
        builder.needToFix = needToFixed;
        // forceFlag is always set here, so the needToFix fallback in build() never applies to
        // parsed events.
        builder.forceFlag = forceFlag;
        builder.adNetwork = adNetwork;
        builder.cid = cid;
        builder.sessionId = sessionId;
        builder.value = value;
        // A missing "ts" uses defaultTimestamp; a present ts of 0 or less still becomes 0 in the
        // constructor.
        builder.timestamp = timestamp == null ? defaultTimestamp : timestamp;
        builder.defaultTimestamp = defaultTimestamp;
        builder.actionOccasionType = actionOccasionType;
        builder.accountId = accountId;

        return builder.build();
    }

    /**
     * "ver" sets version even when "vals" is absent. Each "vals" key must parse as an int.
     */
    public static void readParams(Builder builder, JsonObject data) {
        final JsonObject paramsJson = JsonUtils.getJsonObject(data, "params");
        if (paramsJson == null) {
            return;
        }
        Integer version = JsonUtils.getInt(paramsJson, "ver");
        if (version != null) {
            builder.version = version;
        }
        JsonObject valsObject = JsonUtils.getJsonObject(paramsJson, "vals");
        if (valsObject == null) {
            return;
        }
        try {
            for (Map.Entry<String, JsonElement> entry : valsObject.entrySet()) {
                // A non-numeric key throws and ends the loop. Entries stored before it stay, the
                // rest are dropped, and the failure is reported with the whole data object.
                int key = Integer.parseInt(entry.getKey());
                String value = JsonUtils.asString(entry.getValue());
                // Empty or null values are skipped, so values is created only once a non-empty one
                // appears.
                if (!TextUtils.isEmpty(value)) {
                    if (builder.values == null) {
                        builder.values = new HashMap<>();
                    }
                    builder.values.put(key, value);
                }
            }
        } catch (NumberFormatException e) {
            String msg = "AutopilotEventData" + "addParams error dataJson = " + JsonUtils.toPrettyString(data);
            AssertionHelper.fail(app.common.CommonUtils.getAppContext(),
                    (!TextUtils.isEmpty(msg) ? msg + ", " : "")
                            + "the AssertionError indicated a bug in Autopilot SDK. Please contract Autopilot Support Team to report the bug",
                    e);
        }
    }

    /**
     * Appends every element of "obj_ids" as a string; the list is created only when the array has
     * at least one element.
     */
    public static void readObjectIds(Builder builder, JsonObject data) {
        final JsonArray objectsJson = JsonUtils.getJsonArray(data, "obj_ids");
        if (objectsJson != null) {
            for (JsonElement objectElement : objectsJson) {
                String id = JsonUtils.asString(objectElement);
                if (builder.objectIds == null) {
                    builder.objectIds = new ArrayList<>();
                }
                builder.objectIds.add(id);
            }
        }
    }

    /**
     * "id", "cid", "name" and "ts" are always written; the other top-level keys appear only when
     * set, and "data" is always added, even if empty.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", uniqueId);
        json.addProperty("cid", eventId);
        json.addProperty("name", name);
        json.addProperty("ts", timestamp);

        if (!TextUtils.isEmpty(sessionId)) {
            json.addProperty("sid", sessionId);
        }

        if (value != null) {
            json.addProperty("val", value);
        }

        if (needToFix) {
            json.addProperty("needToFix", true);
        }

        if (!TextUtils.isEmpty(adNetwork)) {
            json.addProperty("ad_network", adNetwork);
        }

        if (!TextUtils.isEmpty(actionOccasionType)) {
            JsonObject eventMetaObject = new JsonObject();
            eventMetaObject.addProperty("action_occasion_type", actionOccasionType);

            json.add("event_meta", eventMetaObject);
        }

        JsonObject dataJson = new JsonObject();

        // eventType picks the data layout; any other value leaves "data" as an empty object.
        switch (eventType) {
            case 0:
            case 2:
                if (topics.size() > 0) {
                    List<String> caseIds = new ArrayList<>();
                    List<String> topicTypes = new ArrayList<>();
                    for (Topic topic : topics) {
                        // Topics without a caseId are skipped together with their type. This keeps
                        // caseIds and topicTypes the same length and aligned by index; a kept
                        // topic's type may be null.
                        if (TextUtils.isEmpty(topic.caseId)) {
                            continue;
                        }
                        caseIds.add(topic.caseId);
                        topicTypes.add(topic.topicType);
                    }
                    if (caseIds.size() > 0) {
                        dataJson.add("cases", JsonUtils.toJsonArray(caseIds));
                    }
                    if (topicTypes.size() > 0) {
                        // tp_types is written only if some type is "one_time" or "rtot_popup". For
                        // example, [null, "one_time"] writes both arrays, while ["normal"] writes
                        // cases alone.
                        List<String> oneTimeType = Arrays.asList("one_time", "rtot_popup");
                        boolean containOneTimeType = false;
                        for (String s : topicTypes) {
                            if (!TextUtils.isEmpty(s) && oneTimeType.contains(s.intern())) {
                                containOneTimeType = true;
                                break;
                            }
                        }
                        if (containOneTimeType) {
                            dataJson.add("tp_types", JsonUtils.toJsonArray(topicTypes));
                        }
                    }
                }
                break;
            case 1:
                if (topics.size() > 0) {
                    // Only the first topic is written, under the short keys, which fromJson also
                    // accepts.
                    Topic topic = topics.get(0);
                    addIfNotEmpty(dataJson, "tp_id", topic.topicId);
                    addIfNotEmpty(dataJson, "tp_type", topic.topicType);
                    addIfNotEmpty(dataJson, "ca_id", topic.caseId);
                }
                if (objectIds.size() > 0) {
                    dataJson.add("obj_ids", JsonUtils.toJsonArray(objectIds));
                }
                // params, including ver, appears only when values is non-empty, so a version with
                // no values is not written.
                if (values.size() > 0) {
                    JsonObject paramsObject = new JsonObject();
                    paramsObject.addProperty("ver", version);
                    JsonObject valsObject = new JsonObject();
                    for (Map.Entry<Integer, String> entry : values.entrySet()) {
                        addIfNotEmpty(valsObject, String.valueOf(entry.getKey()), entry.getValue());
                    }
                    paramsObject.add("vals", valsObject);
                    dataJson.add("params", paramsObject);
                }
                break;
            default:
                break;
        }

        json.add("data", dataJson);
        return json;
    }

    /**
     * True only for a type 1 event whose first topic has type "objects".
     */
    public boolean isObjectsEvent() {
        return eventType == 1
                && topics.size() > 0
                && "objects".equals(topics.get(0).topicType);
    }

    /**
     * Null and empty strings are left out, so the key is absent rather than blank.
     */
    public static void addIfNotEmpty(@NonNull JsonObject json, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            json.addProperty(key, value);
        }
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();

        // Text is built only in debuggable builds, checked against the app context rather than the
        // stored one; otherwise an empty string is returned.
        final Context context = app.common.CommonUtils.getAppContext();
        if (CommonUtils.isDebuggable(context)) {
            s.append("Event Id: ");
            s.append(eventId);
            s.append("\nTimeStamp: ");
            s.append(defaultTimestamp);
            s.append("\nNeedToFix: ");
            s.append(forceFlag);
            s.append("\nccountId: ");
            s.append(accountId);
            s.append("\nJson: ");
            s.append(JsonUtils.formatJson(toJson().toString()));
        }

        return s.toString();
    }
}
