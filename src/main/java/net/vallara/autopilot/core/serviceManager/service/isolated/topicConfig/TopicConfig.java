/*
 * Holds one topic's selected case (case id, default flag, variations JSON, topic type) and
 * resolves variation values from it. The typed getters look a variation up by name, pick one entry
 * of its "values" array according to its "strategy", read that entry's "value", log the result,
 * and fall back to the caller's default with a debug assertion when nothing is found. getMembers
 * fills a MembersImpl from a "members_type" schema and getResource builds a Resource. On the
 * serial thread, updateCurrentCaseAndLogTest saves the case as current when it changed and may
 * report a "test" event that carries the objectId set through setObjectId.
 */
package net.vallara.autopilot.core.serviceManager.service.isolated.topicConfig;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import net.vallara.autopilot.annotation.SerialThread;
import net.vallara.autopilot.core.MembersImpl;
import net.vallara.autopilot.core.resource.Resource;
import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

import app.topic.JsonUtils;
import app.service.AccountId;
import app.topic.cases.TopicCase;
import app.currentcase.db.CaseRecord;
import app.currentcase.db.CurrentCaseBase;
import app.topic.meta.TopicInfo;
import app.topic.meta.TopicType2;
import autopilot.eventlog.handler.BaseEventHandler;
import app.autopilot.util.Logger;
import app.autopilot.util.CommonUtils;
import app.autopilot.util.AssertionHelper;

public final class TopicConfig implements Parcelable {

    private final TopicType2 topicType;
    private final JsonObject variations;
    private final String caseId;
    private final boolean isDefault;
    private final String topicId;
    /**
     * Not set by the public constructor; it stays null until setObjectId or a parcel supplies it.
     */
    private String objectId;
    /**
     * Used only to prefix the variation log line with an account id.
     */
    private AccountId routerContext;

    /**
     * Reports a variation lookup failure through AssertionHelper.fail, naming both the variation
     * and the topic.
     */
    private static void debugAssertGetVariationNullResult(Context context, String topicId, String variationName) {
        AssertionHelper.fail(context, "getVariation error: variation '" + variationName + "' is not found in topic '" + topicId + "'.", null);
    }

    public static final Parcelable.Creator<TopicConfig> CREATOR = new Parcelable.Creator<TopicConfig>() {
        @Override
        public TopicConfig createFromParcel(Parcel in) {
            return new TopicConfig(in);
        }

        @Override
        public TopicConfig[] newArray(int size) {
            return new TopicConfig[size];
        }
    };

    /**
     * Copies the case fields and the topic type; objectId is left unset here.
     */
    public TopicConfig(@NonNull AccountId routerContext, @NonNull TopicCase topicCase, @NonNull TopicInfo topicInfo) {
        this.topicId = topicCase.topicId;
        this.caseId = topicCase.caseId;
        this.isDefault = topicCase.isDefault;
        this.variations = topicCase.variations;
        this.topicType = topicInfo.type;
        this.routerContext = routerContext;


    }

    /**
     * Reads in writeToParcel order; variations is re-parsed from its JSON text and topicType is
     * restored from its key.
     */
    private TopicConfig(Parcel in) {
        this.topicId = in.readString();
        this.caseId = in.readString();
        this.isDefault = in.readInt() == 1;
        this.variations = JsonUtils.parseObject(in.readString());
        this.topicType = TopicType2.fromKey(in.readString());
        this.objectId = in.readString();
        this.routerContext = AccountId.of(in.readString());
    }

    private String getStrategy(JsonObject variation) {
        return JsonUtils.getString(variation, "strategy");
    }

    /**
     * Looks up variation.langs[tag] as an array and picks an element by strategy; for example,
     * {"strategy":"random","langs":{"en":["A","B"]}} with tag "en" yields "A" or "B". Returns ""
     * when "langs" has no array for the tag.
     */
    private @NonNull
    String getVariationInLanguageList(JsonObject variation, String tag) {
        JsonArray values = JsonUtils.getJsonArray(JsonUtils.getJsonObject(variation, "langs"), tag);
        if (values != null) {
            return JsonUtils.asString(values.get(getVariationIndex(getStrategy(variation), values.size())));
        } else {
            return "";
        }
    }

    /**
     * Single-string form: returns variation.language[tag], or "" when there is no "language"
     * object.
     */
    private @NonNull
    String getVariationInLanguage(JsonObject variation, String tag) {
        JsonObject values = JsonUtils.getJsonObject(variation, "language");
        if (values != null) {
            return JsonUtils.getString(values, tag);
        } else {
            return "";
        }
    }

    private @Nullable
    JsonObject getVariationJson(String variationName) {
        return JsonUtils.getJsonObject(variations, variationName);
    }

    /**
     * "random" gives a uniform index in 0..valueSize-1; with size 3 and Math.random() 0.7, (int)
     * 2.1 gives 2. Any other key, "sole" included, gives 0. For valueSize 0 the result is 0 either
     * way, so callers must rule out an empty array before indexing.
     */
    private int getVariationIndex(String key, int valueSize) {
        int index = 0;
        switch (key) {
            case "random":
                index = (int) (Math.random() * valueSize);
                break;
            case "sole":
            default:
                index = 0;
                break;
        }
        return index;
    }

    /**
     * Localized text comes first, with "langs" taking precedence over "language". When that yields
     * nothing, the method falls back to the values/value lookup. A missing variation triggers the
     * assertion and returns defaultValue unlogged, whereas an empty value returns defaultValue
     * logged and with no assertion.
     */
    public String getString(@NonNull Context context, @NonNull String variationName, @Nullable String defaultValue) {
        JsonObject variationJsonObject = getVariationJson(variationName);
        if (variationJsonObject == null) {
            debugAssertGetVariationNullResult(context, topicId, variationName);
            return defaultValue;
        } else {
            String value = null;
            if (variationJsonObject.has("langs")) {
                value = getVariationInLanguageList(variationJsonObject, CommonUtils.getLocaleTag());
            } else if (variationJsonObject.has("language")) {
                value = getVariationInLanguage(variationJsonObject, CommonUtils.getLocaleTag());
            }

            if (TextUtils.isEmpty(value)) {
                JsonArray valuesJsonArray = JsonUtils.getJsonArray(variationJsonObject, "values");
                // With no "values" array, or an empty one, "value" is read straight from the
                // variation object itself.
                JsonObject valueJsonObject = valuesJsonArray == null || valuesJsonArray.size() == 0 ? variationJsonObject :
                        JsonUtils.asJsonObject(valuesJsonArray.get(getVariationIndex(getStrategy(variationJsonObject), valuesJsonArray.size())));
                value = JsonUtils.getString(valueJsonObject, "value");
                return TextUtils.isEmpty(value) ? logGetVariationAndReturn(routerContext, topicId, variationName, defaultValue)
                        : logGetVariationAndReturn(routerContext, topicId, variationName, value);
            } else {
                return logGetVariationAndReturn(routerContext, topicId, variationName, value);
            }
        }
    }

    /**
     * No localization here. Unlike getString, the assertion also fires when the variation exists
     * but JsonUtils.getDouble yields null for the chosen "value". Only a found value is logged.
     */
    public double getDouble(@NonNull Context context, @NonNull String variationName, double defaultValue) {
        JsonObject variationJsonObject = getVariationJson(variationName);
        Double value = null;
        if (variationJsonObject != null) {
            JsonArray valuesJsonArray = JsonUtils.getJsonArray(variationJsonObject, "values");
            JsonObject valueJsonObject = valuesJsonArray == null || valuesJsonArray.size() == 0 ? variationJsonObject :
                    JsonUtils.asJsonObject(valuesJsonArray.get(getVariationIndex(getStrategy(variationJsonObject), valuesJsonArray.size())));
            value = JsonUtils.getDouble(valueJsonObject, "value");
            if (null != value)
                return logGetVariationAndReturn(routerContext, topicId, variationName, value);
        }
        debugAssertGetVariationNullResult(context, topicId, variationName);
        return defaultValue;
    }

    /**
     * Same lookup as getDouble, but reading the chosen "value" through JsonUtils.getBoolean.
     */
    public boolean getBoolean(@NonNull Context context, @NonNull String variationName, boolean defaultValue) {
        JsonObject variationJsonObject = getVariationJson(variationName);
        Boolean value = null;
        if (variationJsonObject != null) {
            JsonArray valuesJsonArray = JsonUtils.getJsonArray(variationJsonObject, "values");
            JsonObject valueJsonObject = valuesJsonArray == null || valuesJsonArray.size() == 0 ? variationJsonObject :
                    JsonUtils.asJsonObject(valuesJsonArray.get(getVariationIndex(getStrategy(variationJsonObject), valuesJsonArray.size())));
            value = JsonUtils.getBoolean(valueJsonObject, "value");
            if (null != value)
                return logGetVariationAndReturn(routerContext, topicId, variationName, value);
        }
        debugAssertGetVariationNullResult(context, topicId, variationName);
        return defaultValue;
    }

    /**
     * Walks each member name to type pair in membersType and looks up that member's value. In
     * object form the value is values[name].value; otherwise it is values[name] itself. Types
     * other than boolean, string, double and url are skipped, and a value that is missing, empty
     * or unparsable leaves that member unset rather than failing.
     */
    private void fillMembersValues(Context context, String topicId, MembersImpl members,
                                   JsonObject membersType, JsonObject values, boolean isValueInObjectForm) {

        for (Map.Entry<String, JsonElement> entry : membersType.entrySet()) {
            String type = JsonUtils.asString(entry.getValue());
            JsonObject valueObject = null;
            JsonElement value = null;
            if (isValueInObjectForm) {
                valueObject = JsonUtils.getJsonObject(values, entry.getKey());
                if (valueObject != null) {
                    value = valueObject.get("value");
                }
            } else {
                if (values != null) {
                    value = values.get(entry.getKey());
                }
            }
            switch (type) {
                case "boolean":
                    Boolean boolValue = JsonUtils.asBoolean(value);
                    if (boolValue != null) {
                        members.putBoolean(entry.getKey(), boolValue);
                    }
                    break;
                case "string":
                    String stringValue = JsonUtils.asString(value);
                    if (!TextUtils.isEmpty(stringValue)) {
                        members.putString(entry.getKey(), stringValue);
                    }
                    break;
                case "double":
                    Double doubleValue = null;
                    try {
                        // A non-numeric or non-primitive element makes getAsDouble throw; the
                        // catch turns that into "no value", so the member is skipped.
                        doubleValue = value == null ? null : value.getAsDouble();
                    } catch (ClassCastException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        // 无法解析的值，忽略
                    }
                    if (doubleValue != null) {
                        members.putDouble(entry.getKey(), doubleValue);
                    }
                    break;
                case "url":
                    Resource resource;
                    // Object form passes the whole member object, so its "type" and "checksum"
                    // apply. Plain form passes only the string, giving a remote resource with no
                    // checksum and therefore no file paths.
                    if (isValueInObjectForm) {
                        resource = Resource.createResource(context, topicId, valueObject);
                    } else {
                        resource = Resource.createResource(context, topicId, JsonUtils.asString(value));
                    }
                    if (resource != null) {
                        members.putResource(entry.getKey(), resource);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Always returns a non-null MembersImpl, left empty when the variation, its schema or its
     * value is missing. For example, members_type {"title":"string"} with values
     * [{"title":{"value":"Hi"}}] yields title = "Hi".
     */
    public MembersImpl getMembers(@NonNull Context context, @NonNull String variationName) {
        MembersImpl members = new MembersImpl(topicId, variationName);
        JsonObject variationJson = getVariationJson(variationName);
        if (variationJson == null) {
            debugAssertGetVariationNullResult(context, topicId, variationName);
            return members;
        }

        JsonObject membersType = JsonUtils.getJsonObject(variationJson, "members_type");
        if (membersType == null) {
            // Falls back to a "member_type" field that holds the schema as JSON text.
            String typeCompatible = JsonUtils.getString(variationJson, "member_type");
            membersType = JsonUtils.parseObject(typeCompatible);
        }
        if (membersType == null) {
            AssertionHelper.fail(context, new StringBuilder("getVariationToTestNow err occur, topicID:").append(topicId)
                    .append(" variationName:").append(variationName)
                    .append(" msg: node \"").append("members_type").append("\" is missing").toString(), null);
            return members;
        }
        // A non-empty "values" array selects the object form; otherwise "value" must be a JSON
        // string that is parsed into the plain form.
        JsonArray values = JsonUtils.getJsonArray(variationJson, "values");
        if (values != null && values.size() > 0) {
            JsonObject valueObject = JsonUtils.asJsonObject(values.get(getVariationIndex(getStrategy(variationJson), values.size())));
            if (valueObject != null) {
                fillMembersValues(context, topicId, members, membersType, valueObject, true);
            }
        } else {
            JsonObject value = JsonUtils.parseObject(JsonUtils.getString(variationJson, "value"));
            if (value != null) {
                fillMembersValues(context, topicId, members, membersType, value, false);
            }
        }
        // Logged only on success; the early returns above skip logging.
        logGetVariationAndReturn(routerContext, topicId, variationName, members);
        return members;
    }

    /**
     * A missing variation returns null with no assertion and no log. When "values" is present, the
     * chosen entry replaces the variation object.
     */
    public Resource getResource(Context context, @NonNull String variationName) {
        Resource resource = null;
        JsonObject variationJson = getVariationJson(variationName);
        if (variationJson != null) {
            JsonArray valuesJsonArray = JsonUtils.getJsonArray(variationJson, "values");
            if (valuesJsonArray != null) {
                int index = getVariationIndex(getStrategy(variationJson), valuesJsonArray.size());
                // Guards an empty array: index 0 is not below size 0, so the variation object
                // itself is used.
                if (index < valuesJsonArray.size()) {
                    variationJson = JsonUtils.asJsonObject(valuesJsonArray.get(index));
                }
            }
            resource = Resource.createResource(context, topicId, variationJson);
            return logGetVariationAndReturn(routerContext, topicId, variationName, resource);
        }
        return resource;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor: topicId, caseId, isDefault, variations JSON,
     * type key, objectId, router value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(caseId);
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeString(variations.toString());
        dest.writeString(topicType.key);
        dest.writeString(objectId);
        dest.writeString(routerContext.value);
    }

    /**
     * The switch keys on the category's ordinal position, so reordering that enum changes
     * behaviour. Categories 0 and 1 report only when the case was just saved as current, 2 always
     * reports, and 3 and any other category never report.
     */
    @SerialThread
    private void logTestEvent(@NonNull BaseEventHandler service, boolean shouldReportTest) {
        // 按 topic 类别的序号决定是否上报 test 事件
        switch (topicType.category.ordinal()) {
            case 0:
            case 1:
                break;
            case 2:
                shouldReportTest = true;
                break;
            case 3:
                return;
            default:
                shouldReportTest = false;
                break;
        }
        if (shouldReportTest) {
            AutopilotEvent.TopicEventBuilder builder = AutopilotEvent.newTopicEventBuilder(topicId, "test");
            builder.objectId = objectId;
            service.handleEvent(builder.build());
        }
    }

    /**
     * For categories 0 and 1 a changed case is saved only when it is not the default, so a default
     * case never replaces an existing one. Categories 2 and 3 save on any change. For example,
     * current "c1" and a default "c2" leave category 0 unchanged but save under category 2. Other
     * categories never save and return false.
     */
    private boolean updateCurrentCase(@NonNull CurrentCaseBase db, CaseRecord caseRecordToCheck) {
        CaseRecord currentCase = db.getCurrentCase(caseRecordToCheck.topicId);
        boolean shouldReport = false;
        // 按 topic 类别的序号决定当前 case 是否需要更新
        switch (topicType.category.ordinal()) {
            case 0:
            case 1:
                shouldReport = currentCase == null || (!TextUtils.equals(caseRecordToCheck.caseId, currentCase.caseId)
                        && !caseRecordToCheck.isDefault);
                break;
            case 2:
            case 3:
                shouldReport = currentCase == null || !TextUtils.equals(caseRecordToCheck.caseId, currentCase.caseId);
                break;
            default:
                break;
        }
        if (shouldReport) {
            db.saveCurrentCase(caseRecordToCheck);
        }
        return shouldReport;
    }

    @SerialThread
    public void updateCurrentCaseAndLogTest(@NonNull BaseEventHandler service, @NonNull CurrentCaseBase db) {
        // Must run before logTestEvent, because its result decides the report for categories 0 and
        // 1.
        boolean shouldReportTest = updateCurrentCase(db, new CaseRecord(topicId, caseId, isDefault));
        logTestEvent(service, shouldReportTest);
    }

    /**
     * Builds one debug line and returns value unchanged, so callers can wrap their return in it;
     * for example: mTopicId = 't1', variationName = 'color', value = 'red'. The account prefix is
     * omitted when accountId equals AccountId.EMPTY.
     */
    private static <T> T logGetVariationAndReturn(AccountId accountId, String topicId, String variationName, @Nullable T value) {
        StringBuilder messageBuilder = new StringBuilder();
        if (!AccountId.EMPTY.equals(accountId)) {
            messageBuilder.append("accountId = '");
            messageBuilder.append(accountId.value);
            messageBuilder.append("', ");
        }
        messageBuilder.append("mTopicId = '");
        messageBuilder.append(topicId);
        messageBuilder.append("', ");
        messageBuilder.append("variationName = '");
        messageBuilder.append(variationName);
        messageBuilder.append("', ");
        messageBuilder.append("value = '");
        messageBuilder.append(value);
        messageBuilder.append("'");
        Logger.println(3, "Autopilot-Variation", messageBuilder.toString());
        return value;
    }

    /**
     * Returns the internal JsonObject itself, so edits to it change what later getters resolve.
     */
    public JsonObject getVariations() {
        return variations;
    }
}
