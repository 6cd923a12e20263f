/*
 * Immutable record of one logged event of one of three kinds (app, topic or occasion), each made
 * through its own nested builder. Each builder's build calls a private constructor that fixes
 * eventType and leaves the fields of the other kinds null, and every path ends in the full
 * constructor. The event crosses process boundaries as a Parcelable, so writeToParcel and the
 * Parcel constructor must keep the same field order, and CREATOR hands parcels to
 * AutopilotEventCreator.
 */
package net.vallara.autopilot.core.serviceManager.service.isolated.eventLog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.error.ActionInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class AutopilotEvent implements Parcelable {

    private final String topicId;
    private final String eventName;
    private final Double eventValue;
    private final String objectId;
    private final String adNetwork;
    private final HashMap<String, String> params;
    /**
     * "in_app" or "background" for occasion events, null for the other kinds.
     */
    private final String occasionType;
    private final @EventType
    int eventType;
    /**
     * True only for topic events that carry a non-empty objectId.
     */
    private final boolean isObjects;

    private AutopilotEvent(String topicId, String eventName, Double eventValue, String objectId, HashMap<String, String> params) {
        this(!TextUtils.isEmpty(objectId), EventType.TOPIC_EVENT, topicId, eventName, eventValue, objectId, params, null, null);
    }

    private AutopilotEvent(String eventName, Double eventValue, String adNetwork) {
        this(false, EventType.APP_EVENT, null, eventName, eventValue, null, null, adNetwork, null);
    }

    /**
     * occasionType 1 becomes "in_app"; every other value, 0 included, becomes "background".
     */
    private AutopilotEvent(String eventName, Double eventValue, int occasionType) {
        this(false, EventType.OCCASION_EVENT, null, eventName, eventValue, null, null, null, occasionType == 1 ? "in_app" : "background");
    }

    public AutopilotEvent(Parcel in) {
        this.isObjects = in.readByte() != 0;
        this.eventType = in.readInt();
        this.topicId = in.readString();
        this.eventName = in.readString();
        // A leading flag byte marks whether a value follows, since eventValue may be null and a
        // plain double cannot carry that.
        if (in.readByte() == 0) {
            eventValue = null;
        } else {
            eventValue = in.readDouble();
        }
        this.objectId = in.readString();
        this.adNetwork = in.readString();
        this.occasionType = in.readString();
        // params was written last with writeMap, so it must be read last.
        this.params = in.readHashMap(HashMap.class.getClassLoader());
    }

    private AutopilotEvent(boolean isObjects, @EventType int eventType, String topicId,
                           String eventName, Double eventValue, String objectId,
                           HashMap<String, String> params, String adNetwork, String occasionType) {
        this.isObjects = isObjects;
        this.eventType = eventType;
        this.topicId = topicId;
        this.eventName = eventName;
        this.eventValue = eventValue;
        this.objectId = objectId;
        this.params = params;
        this.adNetwork = adNetwork;
        this.occasionType = occasionType;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getEventName() {
        return eventName;
    }

    @EventType
    public int getEventType() {
        return eventType;
    }

    public Double getEventValue() {
        return eventValue;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getOccasionType() {
        return occasionType;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getTopicId() {
        return topicId;
    }

    public boolean isObjects() {
        return isObjects;
    }

    /**
     * Callers set value, objectId and params directly on these fields before build. params starts
     * as an empty map and is handed to the event without copying, so later edits to it show up in
     * the built event.
     */
    public static class TopicEventBuilder {
        public final String topicId;
        public final String eventName;
        public Double value;
        public String objectId;
        public HashMap<String, String> params = new HashMap<>();

        public TopicEventBuilder(String topicId, String eventName) {
            this.topicId = topicId;
            this.eventName = eventName;
        }

        public AutopilotEvent build() {
            return new AutopilotEvent(topicId, eventName, value, objectId, params);
        }

    }

    /**
     * App events carry only a name and an optional value; this builder always leaves adNetwork
     * null.
     */
    public static class AppEventBuilder {
        public final String eventName;
        public Double value;

        public AppEventBuilder(String eventName) {
            this.eventName = eventName;
        }

        public AutopilotEvent build() {
            return new AutopilotEvent(eventName, value, (String) null);
        }

    }

    public static class OccasionEventBuilder {
        public final String actionKey;
        public final Double value;
        public final int occasionType;

        /**
         * Reads the key, value and occasion type from the ActionInfo once, at construction, not at
         * build time.
         */
        public OccasionEventBuilder(@NonNull ActionInfo actionInfo) {
            this.actionKey = actionInfo.getActionKey();
            this.value = actionInfo.getValue();
            this.occasionType = actionInfo.getOccasionType();
        }

        public AutopilotEvent build() {
            return new AutopilotEvent(actionKey, value, occasionType);
        }

    }

    /**
     * Source-only int constants stored in eventType and written to the parcel as plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
        int APP_EVENT = 0;
        int TOPIC_EVENT = 1;
        int OCCASION_EVENT = 2;
    }

    /**
     * 基于App事件方式打点
     */
    public static AppEventBuilder newAppEventBuilder(String eventName) {
        return new AppEventBuilder(eventName);
    }

    /**
     * 基于Topic事件方式打点
     *
     * @param topicId   topic id
     * @param eventName 用于Topic事件的event name
     */
    public static TopicEventBuilder newTopicEventBuilder(String topicId, String eventName) {
        return new TopicEventBuilder(topicId, eventName);
    }

    public static OccasionEventBuilder newOccasionEventBuilder(@NonNull ActionInfo actionInfo) {
        return new OccasionEventBuilder(actionInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; a mismatch shifts every
        // later read.
        dest.writeByte((byte) (this.isObjects ? 1 : 0));
        dest.writeInt(this.eventType);
        dest.writeString(this.topicId);
        dest.writeString(this.eventName);
        // 0 means no value follows; 1 is followed by the double.
        if (eventValue == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(this.eventValue);
        }
        dest.writeString(this.objectId);
        dest.writeString(this.adNetwork);
        dest.writeString(this.occasionType);
        dest.writeMap(this.params);
    }

    public static final Parcelable.Creator<AutopilotEvent> CREATOR = new AutopilotEventCreator();
}
