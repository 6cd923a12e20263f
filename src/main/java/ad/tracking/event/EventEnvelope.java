package ad.tracking.event;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/** One event-log record: the event, the app and the device it comes from, and its ad part. */
public final class EventEnvelope {
    public String eventName = "";
    public long eventTime;
    public int timeZoneOffset;
    public String scene = "";
    public AdEvent adEvent;
    public String appKey = "";
    public String appVersion = "";
    public String packageName = "";
    public String sdkVersion = "";
    public String gartaTiaId = "";
    public String networkType = "";
    public String schemaVersion = "";
    public String imei = "";
    public String country = "";
    public String deviceId = "";
    public String deviceIdType = "";
    public String brand = "";
    public String model = "";
    public String osVersion = "";
    public String osType = "";
    public String androidId = "";
    public String appId = "";
    public String userId = "";
    public int providerId;
    public String extra = "";

    public static Builder newBuilder() {
        return new Builder();
    }

    public byte[] toByteArray() {
        return Wire.bytes(this::writeTo);
    }

    void writeTo(CodedOutputStream out) throws IOException {
        Wire.string(out, 1, eventName);
        if (eventTime != 0) out.writeInt64(2, eventTime);
        if (timeZoneOffset != 0) out.writeInt32(3, timeZoneOffset);
        Wire.string(out, 4, scene);
        if (adEvent != null) Wire.message(out, 5, adEvent::writeTo);
        Wire.string(out, 6, appKey);
        Wire.string(out, 7, appVersion);
        Wire.string(out, 8, packageName);
        Wire.string(out, 9, sdkVersion);
        Wire.string(out, 10, gartaTiaId);
        Wire.string(out, 11, networkType);
        Wire.string(out, 12, schemaVersion);
        Wire.string(out, 13, imei);
        Wire.string(out, 14, country);
        Wire.string(out, 15, deviceId);
        Wire.string(out, 16, deviceIdType);
        Wire.string(out, 17, brand);
        Wire.string(out, 18, model);
        Wire.string(out, 19, osVersion);
        Wire.string(out, 20, osType);
        Wire.string(out, 21, androidId);
        Wire.string(out, 22, appId);
        Wire.string(out, 23, userId);
        if (providerId != 0) out.writeInt32(24, providerId);
        Wire.string(out, 25, extra);
    }

    private static String orEmpty(String v) {
        return v == null ? "" : v;
    }

    public static final class Builder {
        public final EventEnvelope instance = new EventEnvelope();

        public Builder setEventName(String v) { instance.eventName = orEmpty(v); return this; }
        public Builder setEventTime(long v) { instance.eventTime = v; return this; }
        public Builder setTimeZoneOffset(int v) { instance.timeZoneOffset = v; return this; }
        public Builder setScene(String v) { instance.scene = orEmpty(v); return this; }
        public Builder setAdEvent(AdEvent.Builder v) { instance.adEvent = v.build(); return this; }
        public Builder setAppKey(String v) { instance.appKey = orEmpty(v); return this; }
        public Builder setAppVersion(String v) { instance.appVersion = orEmpty(v); return this; }
        public Builder setPackageName(String v) { instance.packageName = orEmpty(v); return this; }
        public Builder setSdkVersion(String v) { instance.sdkVersion = orEmpty(v); return this; }
        public Builder setGartaTiaId(String v) { instance.gartaTiaId = orEmpty(v); return this; }
        public Builder setNetworkType(String v) { instance.networkType = orEmpty(v); return this; }
        public Builder setSchemaVersion(String v) { instance.schemaVersion = orEmpty(v); return this; }
        public Builder setImei(String v) { instance.imei = orEmpty(v); return this; }
        public Builder setCountry(String v) { instance.country = orEmpty(v); return this; }
        public Builder setDeviceId(String v) { instance.deviceId = orEmpty(v); return this; }
        public Builder setDeviceIdType(String v) { instance.deviceIdType = orEmpty(v); return this; }
        public Builder setBrand(String v) { instance.brand = orEmpty(v); return this; }
        public Builder setModel(String v) { instance.model = orEmpty(v); return this; }
        public Builder setOsVersion(String v) { instance.osVersion = orEmpty(v); return this; }
        public Builder setOsType(String v) { instance.osType = orEmpty(v); return this; }
        public Builder setAndroidId(String v) { instance.androidId = orEmpty(v); return this; }
        public Builder setAppId(String v) { instance.appId = orEmpty(v); return this; }
        public Builder setUserId(String v) { instance.userId = orEmpty(v); return this; }
        public Builder setProviderId(int v) { instance.providerId = v; return this; }
        public Builder setExtra(String v) { instance.extra = orEmpty(v); return this; }

        public EventEnvelope build() {
            return instance;
        }
    }
}
