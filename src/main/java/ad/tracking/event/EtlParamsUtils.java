/*
 * Builds and uploads ad analytics events and resolves the device identifiers they carry. Each log
 * method posts a Runnable to ThreadHelper's workHandler and returns at once. The runnable fills an
 * AdEvent with vendor or placement data, wraps it in an EventEnvelope with app, environment and
 * device fields, serializes it and calls sendEvent, which POSTs the bytes to baseUrl. Identifier
 * lookups keep non-empty results in public static fields, so later events reuse them without
 * querying the system again. baseUrl and GlobalState.context must be set before events are built
 * or sent.
 */
package ad.tracking.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ad.adcaffe.adview.utils.AdUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import net.vallara.AcbAds;
import net.vallara.AcbAdsProvider;

import app.common.CommonUtils;
import ad.core.AdapterLoader;
import ad.core.VendorConfig;
import ad.placement.PlacementConfig;
import app.ad.strategy.StrategyCache;
import ad.tracking.event.ThreadHelper;
import app.http.HttpTask;
import app.http.connection.HttpConnection;

public class EtlParamsUtils {

    private static final String TAG = "ETLParamsUtils";

    /**
     * Prefix of the upload URL. sendEvent appends "type=...&gdpr=..." directly, so the prefix must
     * already end where a query parameter can begin, for example with "?". A null value is
     * appended as the text "null".
     */
    public static String baseUrl;
    /**
     * Each log method takes its own scene parameter, which shadows this field inside it.
     */
    public static String scene;

    /**
     * Cached result of resolveDeviceIdentity. It is null until the first call; after that the same
     * object is reused and updated in place.
     */
    public static DeviceIdentity deviceIdentity;

    /**
     * Holds the chosen device id and a code for its source. The defaults are an empty id and type
     * "-1" until resolveDeviceIdentity fills them.
     */
    public static class DeviceIdentity {
        public String id = "";
        public String idType = "-1";     //device id类型: 0 表示gaid, 1 表示imei, 2 表示android_id, 3表示uuid
    }

    /**
     * Fills the cached identity from the first source that gives a non-empty id: advertising id,
     * then IMEI, then Android ID, then the uuid. Each step runs only while the id is still empty,
     * so a later source never overwrites an earlier hit. Once an id is found, later calls return
     * it with no lookups. Example: with no advertising id and no IMEI but an Android ID present,
     * the id is the Android ID with idType "2".
     */
    public static DeviceIdentity resolveDeviceIdentity() {
        if (deviceIdentity == null) {
            deviceIdentity = new DeviceIdentity();
        }

        //缓存没有，就按顺序从各种方法读取
        if (TextUtils.isEmpty(deviceIdentity.id)) {
            deviceIdentity.id = getGoogleAdId();
            deviceIdentity.idType = "0";
        }
        if (TextUtils.isEmpty(deviceIdentity.id)) {
            deviceIdentity.id = getImei();
            deviceIdentity.idType = "1";
        }
        if (TextUtils.isEmpty(deviceIdentity.id)) {
            deviceIdentity.id = getAndroidId();
            deviceIdentity.idType = "2";
        }
        // If getUuid also returns null or empty, the id stays empty with type "3", and the next
        // call walks the whole chain again.
        if (TextUtils.isEmpty(deviceIdentity.id)) {
            deviceIdentity.id = getUuid();
            deviceIdentity.idType = "3";
        }

        return deviceIdentity;
    }

    /**
     * POSTs a serialized event to baseUrl, with the event type and a gdpr flag in the query
     * string; a null payload sends the request without a body. Failures are only logged by
     * ConnectionLogger; nothing retries or reports back to the caller.
     */
    public static void sendEvent(String type, byte[] olaEventLog) {

        // gdpr is "0" when AcbAds.getInstance().e() is true and "1" otherwise. Example: baseUrl +
        // "type=ad_event&gdpr=0".
        String url = new StringBuilder().append(baseUrl).append("type=").append(type).append("&gdpr=").append(AcbAds.getInstance().e() ? "0" : "1").toString();
        HttpTask hh = new HttpTask(url, HttpConnection.HttpMethod.POST);
        if (olaEventLog != null) {
            hh.request.inputStream = new ByteArrayInputStream(olaEventLog);
        }
        hh.listener = new ConnectionLogger();
        hh.execute();
    }

    /**
     * Returns the part of the config's "id_constrain" string before the first underscore,
     * upper-cased with Locale.ENGLISH so the result does not depend on the device locale. Example:
     * "abc_def" gives "ABC", and a value with no underscore is upper-cased whole. A missing or
     * non-String value, or a null config, makes the cast or the split throw, and the catch turns
     * that into an empty string.
     */
    public static String getConstrainPrefix(VendorConfig data) {
        try {
            return ((String) data.config.get("id_constrain")).split("_")[0].toUpperCase(Locale.ENGLISH);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the Android ID from secure settings on every call, with no caching, and returns an
     * empty string in place of null.
     */
    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(GlobalState.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Logger.printLog(Log.INFO, TAG, "getAndroidId  " + androidId);
        return androidId == null ? "" : androidId;
    }

    /**
     * Cache for the advertising id; only a non-empty value stops later lookups.
     */
    public static String googleAdId;

    /**
     * Returns the cached advertising id or asks AdvertisingIdClient for it. That call blocks and
     * throws when made on the main thread, so it must run on a background thread, as the runnables
     * on workHandler do. Catching Throwable also absorbs errors such as a missing class. Any
     * failure leaves the cache unset, so the next call tries again, and an empty string is
     * returned.
     */
    public static String getGoogleAdId() {
        if (!TextUtils.isEmpty(googleAdId)) {
            return googleAdId;
        }

        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(GlobalState.context);
            if (adInfo != null) {
                googleAdId = adInfo.getId();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Logger.printLog(Log.INFO, TAG, "getGoogleAdId  " + googleAdId);
        return googleAdId == null ? "" : googleAdId;
    }

    /**
     * Cache for the IMEI; only a non-empty value stops later lookups.
     */
    public static String imei;

    /**
     * Asks TelephonyManager for the device id. Without the phone-state permission, or where the
     * platform refuses the call, it throws. The empty catch swallows that and an empty string is
     * returned, and the lookup is tried again on the next call.
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        try {
            TelephonyManager tm = (TelephonyManager) GlobalState.context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Throwable e) {
        }

        return imei == null ? "" : imei;
    }

    public static String uuid;

    /**
     * Fetches the uuid through CommonUtils.callWithRetry with "METHOD_GET_UUID" and reads
     * "KEY_GET_UUID" from the result, caching it once non-empty. Unlike the other getters, it does
     * not map null to an empty string. Nothing here catches a failure of the call, so any
     * exception goes to the caller.
     */
    public static String getUuid() {

        if (TextUtils.isEmpty(uuid)) {
            uuid = CommonUtils.callWithRetry(GlobalState.context, AcbAdsProvider.a(GlobalState.context), "METHOD_GET_UUID", null, null).getString("KEY_GET_UUID");
        }
        return uuid;
    }

    /**
     * Queues an "ad_click" event on the work handler and returns at once; the event is built when
     * the handler runs it. adPlacementId fills the placement id and adRequestId the extra info
     * field, each only when non-null. clickLatency runs from clickStartTime to when the runnable
     * executes, so any queue delay is included. Example: clickStartTime 5000 and a run at 5300
     * give 300 ms.
     */
    public static void logAdClick(final String scene, final String adPlacementId, final String adRequestId, final long clickStartTime, final VendorConfig vendorConfig, final int tagIndex) {
        ThreadHelper.Holder.instance.workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    long now = System.currentTimeMillis();

                    AdEvent.Builder baseEventBuilder;
                    // The branches differ only in the vendor tag: names starting with "TOUTIAOMD"
                    // use vendorConfig.tag, and all others use vendorConfig.getIdsKey().
                    if (vendorConfig.adInfo.name.startsWith("TOUTIAOMD")) {
                        baseEventBuilder = AdEvent.newBuilder();
                        baseEventBuilder.setPlacement(vendorConfig.placement);
                        baseEventBuilder.setVendor(AdapterLoader.splitVendorType(vendorConfig.adInfo.name).second);
                        baseEventBuilder.setVendorTag(vendorConfig.tag);
                        baseEventBuilder.setIndex(String.valueOf(tagIndex));
                        baseEventBuilder.setConstrain(getConstrainPrefix(vendorConfig));
                        baseEventBuilder.setTagId(vendorConfig.owner.tagId);
                        // copyOnWrite detaches the builder's instance before clickLatency is
                        // written straight into it, since that field is set without a builder
                        // setter.
                        baseEventBuilder.copyOnWrite();
                        baseEventBuilder.instance.clickLatency = now - clickStartTime;
                    } else {
                        baseEventBuilder = AdEvent.newBuilder();
                        baseEventBuilder.setPlacement(vendorConfig.placement);
                        baseEventBuilder.setVendor(AdapterLoader.splitVendorType(vendorConfig.adInfo.name).second);
                        baseEventBuilder.setVendorTag(vendorConfig.getIdsKey());
                        baseEventBuilder.setIndex(String.valueOf(tagIndex));
                        baseEventBuilder.setConstrain(getConstrainPrefix(vendorConfig));
                        baseEventBuilder.setTagId(vendorConfig.owner.tagId);
                        baseEventBuilder.copyOnWrite();
                        baseEventBuilder.instance.clickLatency = now - clickStartTime;
                    }

                    if (adPlacementId != null) {
                        baseEventBuilder.setPlacementId(adPlacementId);
                    }
                    if (adRequestId != null) {
                        baseEventBuilder.setExtraInfo(adRequestId);
                    }

                    EventEnvelope.Builder envelope = EventEnvelope.newBuilder();
                    envelope.setEventName("ad_click");
                    envelope.setEventTime(now);
                    // The offset at the event time, daylight saving included. Example: a UTC+8 zone
                    // gives 28800000.
                    envelope.setTimeZoneOffset(TimeZone.getDefault().getOffset(now));
                    envelope.setScene(scene);
                    envelope.setAdEvent(baseEventBuilder);

                    envelope.setAppKey(SdkInfo.appKey);
                    envelope.setAppVersion(SdkInfo.getAppVersion());
                    envelope.setPackageName(GlobalState.context.getPackageName());

                    //env
                    envelope.setSdkVersion(StrategyCache.sdkVersion);
                    envelope.setGartaTiaId(StrategyCache.gartaTiaId);
                    envelope.setNetworkType(AdUtils.getNetworkType(GlobalState.context) + "");
                    envelope.setSchemaVersion("1.0");
                    // The IMEI and Android ID fields are filled for every event, whether or not
                    // the device id block below runs.
                    envelope.setImei(EtlParamsUtils.getImei());
                    envelope.setCountry(Locale.getDefault().getCountry());

                    //device
                    envelope.setBrand(Build.BRAND);//设备厂家
                    envelope.setModel(Build.MODEL);//手机型号
                    envelope.setOsVersion(Build.VERSION.RELEASE);
                    envelope.setOsType("Android");
                    envelope.setAndroidId(EtlParamsUtils.getAndroidId());
                    envelope.setAppId(AcbAds.oaid);

                    AcbAds acbAds = AcbAds.getInstance();
                    envelope.setUserId(acbAds.getUserId());
                    envelope.setProviderId(AcbAdsProvider.getStatus());
                    if (!TextUtils.isEmpty(null)) {
                        envelope.setExtra(null);
                    }

                    // The device id is attached only when acbAds.e() returns true. sendEvent reads
                    // the same method to choose the gdpr value in the URL.
                    if (acbAds.e()) {
                        deviceIdentity = resolveDeviceIdentity();
                        envelope.setDeviceId(deviceIdentity.id);
                        envelope.setDeviceIdType(deviceIdentity.idType);
                    }
                    byte[] olaEventLog = envelope.build().toByteArray();
                    Logger.printLog(Log.INFO, TAG, "logAdClick   " + new String(olaEventLog));
                    sendEvent("ad_event", olaEventLog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queues an "ad_impression" event that also carries the vendor's ecpm. The argument order
     * differs from logAdClick: here adRequestId comes before adPlacementId. Both methods still put
     * the placement id in placementId and the request id in extra info.
     */
    public static void logAdImpression(final String scene, final String adRequestId, final String adPlacementId, final VendorConfig vendorConfig, final int tagIndex) {
        ThreadHelper.Holder.instance.workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AdEvent.Builder baseEventBuilder;

                    // Only the vendor tag differs between the branches: vendorConfig.tag for
                    // "TOUTIAOMD" names and getIdsKey() for the rest. No latency is recorded for
                    // impressions.
                    if (vendorConfig.adInfo.name.startsWith("TOUTIAOMD")) {
                        baseEventBuilder = AdEvent.newBuilder();
                        baseEventBuilder.setPlacement(vendorConfig.placement);
                        baseEventBuilder.setVendor(AdapterLoader.splitVendorType(vendorConfig.adInfo.name).second);
                        baseEventBuilder.setIndex(tagIndex + "");
                        baseEventBuilder.setTagId(vendorConfig.owner.tagId);
                        baseEventBuilder.setVendorTag(vendorConfig.tag);
                        baseEventBuilder.setEcpm(vendorConfig.ecpm);
                        baseEventBuilder.setConstrain(getConstrainPrefix(vendorConfig));
                    } else {
                        baseEventBuilder = AdEvent.newBuilder();
                        baseEventBuilder.setPlacement(vendorConfig.placement);
                        baseEventBuilder.setVendor(AdapterLoader.splitVendorType(vendorConfig.adInfo.name).second);
                        baseEventBuilder.setIndex(tagIndex + "");
                        baseEventBuilder.setTagId(vendorConfig.owner.tagId);
                        baseEventBuilder.setVendorTag(vendorConfig.getIdsKey());
                        baseEventBuilder.setEcpm(vendorConfig.ecpm);
                        baseEventBuilder.setConstrain(getConstrainPrefix(vendorConfig));
                    }


                    if (adPlacementId != null) {
                        baseEventBuilder.setPlacementId(adPlacementId);
                    }
                    if (adRequestId != null) {
                        baseEventBuilder.setExtraInfo(adRequestId);
                    }

                    // The clock is read when the runnable executes, not when logAdImpression was
                    // called.
                    long now = System.currentTimeMillis();

                    EventEnvelope.Builder envelope = EventEnvelope.newBuilder();
                    envelope.setEventName("ad_impression");
                    envelope.setEventTime(now);
                    envelope.setTimeZoneOffset(TimeZone.getDefault().getOffset(now));
                    envelope.setScene(scene);
                    envelope.setAdEvent(baseEventBuilder);

                    envelope.setAppKey(SdkInfo.appKey);
                    envelope.setAppVersion(SdkInfo.getAppVersion());
                    envelope.setPackageName(GlobalState.context.getPackageName());

                    //env
                    envelope.setSdkVersion(StrategyCache.sdkVersion);
                    envelope.setGartaTiaId(StrategyCache.gartaTiaId);
                    envelope.setNetworkType(AdUtils.getNetworkType(GlobalState.context) + "");
                    envelope.setSchemaVersion("1.0");
                    envelope.setImei(EtlParamsUtils.getImei());
                    envelope.setCountry(Locale.getDefault().getCountry());

                    //device
                    envelope.setBrand(Build.BRAND);//设备厂家
                    envelope.setModel(Build.MODEL);//手机型号
                    envelope.setOsVersion(Build.VERSION.RELEASE);
                    envelope.setOsType("Android");
                    envelope.setAndroidId(EtlParamsUtils.getAndroidId());
                    envelope.setAppId(AcbAds.oaid);

                    AcbAds acbAds = AcbAds.getInstance();
                    envelope.setUserId(acbAds.getUserId());
                    envelope.setProviderId(AcbAdsProvider.getStatus());
                    if (!TextUtils.isEmpty(null)) {
                        envelope.setExtra(null);
                    }

                    // As with the other events, the device id and type are added only when
                    // acbAds.e() returns true.
                    if (acbAds.e()) {
                        deviceIdentity = resolveDeviceIdentity();
                        envelope.setDeviceId(deviceIdentity.id);
                        envelope.setDeviceIdType(deviceIdentity.idType);
                    }
                    byte[] olaEventLog = envelope.build().toByteArray();
                    Logger.printLog(Log.INFO, TAG, "logAdImpression   " + new String(olaEventLog));
                    sendEvent("ad_event", olaEventLog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes the same arguments in the same order and fills the same fields as logAdImpression. The
     * only difference is the event name "ad_impression_callback", which tells the two apart in the
     * uploaded data.
     */
    public static void logAdImpressionCallback(final String scene, final String adRequestId, final String adPlacementId, final VendorConfig vendorConfig, final int tagIndex) {
        ThreadHelper.Holder.instance.workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AdEvent.Builder baseEventBuilder;

                    if (vendorConfig.adInfo.name.startsWith("TOUTIAOMD")) {
                        baseEventBuilder = AdEvent.newBuilder();
                        baseEventBuilder.setPlacement(vendorConfig.placement);
                        baseEventBuilder.setVendor(AdapterLoader.splitVendorType(vendorConfig.adInfo.name).second);
                        baseEventBuilder.setIndex(tagIndex + "");
                        baseEventBuilder.setVendorTag(vendorConfig.tag);
                        baseEventBuilder.setEcpm(vendorConfig.ecpm);
                        baseEventBuilder.setTagId(vendorConfig.owner.tagId);
                        baseEventBuilder.setConstrain(getConstrainPrefix(vendorConfig));
                    } else {
                        baseEventBuilder = AdEvent.newBuilder();
                        baseEventBuilder.setPlacement(vendorConfig.placement);
                        baseEventBuilder.setVendor(AdapterLoader.splitVendorType(vendorConfig.adInfo.name).second);
                        baseEventBuilder.setIndex(tagIndex + "");
                        baseEventBuilder.setVendorTag(vendorConfig.getIdsKey());
                        baseEventBuilder.setEcpm(vendorConfig.ecpm);
                        baseEventBuilder.setTagId(vendorConfig.owner.tagId);
                        baseEventBuilder.setConstrain(getConstrainPrefix(vendorConfig));
                    }


                    if (adPlacementId != null) {
                        baseEventBuilder.setPlacementId(adPlacementId);
                    }
                    if (adRequestId != null) {
                        baseEventBuilder.setExtraInfo(adRequestId);
                    }

                    long now = System.currentTimeMillis();

                    EventEnvelope.Builder envelope = EventEnvelope.newBuilder();
                    envelope.setEventName("ad_impression_callback");
                    envelope.setEventTime(now);
                    envelope.setTimeZoneOffset(TimeZone.getDefault().getOffset(now));
                    envelope.setScene(scene);
                    envelope.setAdEvent(baseEventBuilder);

                    envelope.setAppKey(SdkInfo.appKey);
                    envelope.setAppVersion(SdkInfo.getAppVersion());
                    envelope.setPackageName(GlobalState.context.getPackageName());

                    //env
                    envelope.setSdkVersion(StrategyCache.sdkVersion);
                    envelope.setGartaTiaId(StrategyCache.gartaTiaId);
                    envelope.setNetworkType(AdUtils.getNetworkType(GlobalState.context) + "");
                    envelope.setSchemaVersion("1.0");
                    envelope.setImei(EtlParamsUtils.getImei());
                    envelope.setCountry(Locale.getDefault().getCountry());

                    //device
                    envelope.setBrand(Build.BRAND);//设备厂家
                    envelope.setModel(Build.MODEL);//手机型号
                    envelope.setOsVersion(Build.VERSION.RELEASE);
                    envelope.setOsType("Android");
                    envelope.setAndroidId(EtlParamsUtils.getAndroidId());
                    envelope.setAppId(AcbAds.oaid);

                    AcbAds acbAds = AcbAds.getInstance();
                    envelope.setUserId(acbAds.getUserId());
                    envelope.setProviderId(AcbAdsProvider.getStatus());
                    if (!TextUtils.isEmpty(null)) {
                        envelope.setExtra(null);
                    }

                    if (acbAds.e()) {
                        deviceIdentity = resolveDeviceIdentity();
                        envelope.setDeviceId(deviceIdentity.id);
                        envelope.setDeviceIdType(deviceIdentity.idType);
                    }
                    byte[] olaEventLog = envelope.build().toByteArray();
                    Logger.printLog(Log.INFO, TAG, "logAdImpressionCallback   " + new String(olaEventLog));
                    sendEvent("ad_event", olaEventLog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Queues a "request_summary" event that carries the given AdReport list for one placement. The
     * tag id and placement name come from placementConfig rather than from a vendor, and tagIndex
     * is sent as a string. The list is read when the runnable executes, so changes the caller
     * makes to it before then appear in the event.
     */
    public static void logRequestSummary(final PlacementConfig placementConfig, final String scene, final ArrayList<AdReport> reports, final int tagIndex) {
        ThreadHelper.Holder.instance.workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null or empty report list sends nothing.
                    if (reports == null || reports.isEmpty()) {
                        return;
                    }
                    AdEvent.Builder baseEventBuilder = AdEvent.newBuilder();
                    baseEventBuilder.setTagId(placementConfig.tagId);
                    baseEventBuilder.setPlacement(placementConfig.placementName);
                    baseEventBuilder.setIndex(String.valueOf(tagIndex));

                    // copyOnWrite gives the builder its own instance before reports are added to
                    // adReports directly, so they go into this event only.
                    baseEventBuilder.copyOnWrite();
                    AdEvent adEvent = baseEventBuilder.instance;
                    adEvent.adReports.addAll(reports);

                    long now = System.currentTimeMillis();

                    EventEnvelope.Builder envelope = EventEnvelope.newBuilder();
                    envelope.setEventName("request_summary");
                    envelope.setEventTime(now);
                    envelope.setTimeZoneOffset(TimeZone.getDefault().getOffset(now));
                    envelope.setScene(scene);
                    envelope.setAdEvent(baseEventBuilder);

                    envelope.setAppKey(SdkInfo.appKey);
                    envelope.setAppVersion(SdkInfo.getAppVersion());
                    envelope.setPackageName(GlobalState.context.getPackageName());

                    //env
                    envelope.setSdkVersion(StrategyCache.sdkVersion);
                    envelope.setGartaTiaId(StrategyCache.gartaTiaId);
                    envelope.setNetworkType(AdUtils.getNetworkType(GlobalState.context) + "");
                    envelope.setSchemaVersion("1.0");
                    envelope.setImei(EtlParamsUtils.getImei());
                    envelope.setCountry(Locale.getDefault().getCountry());

                    //device
                    envelope.setBrand(Build.BRAND);//设备厂家
                    envelope.setModel(Build.MODEL);//手机型号
                    envelope.setOsVersion(Build.VERSION.RELEASE);
                    envelope.setOsType("Android");
                    envelope.setAndroidId(EtlParamsUtils.getAndroidId());
                    envelope.setAppId(AcbAds.oaid);

                    AcbAds acbAds = AcbAds.getInstance();
                    envelope.setUserId(acbAds.getUserId());
                    envelope.setProviderId(AcbAdsProvider.getStatus());
                    if (!TextUtils.isEmpty(null)) {
                        envelope.setExtra(null);
                    }

                    if (placementConfig.adServerTimeoutMillis == 0) {
                        envelope.setAppKey(SdkInfo.appKey);
                        envelope.setAppVersion(SdkInfo.getAppVersion());
                        envelope.setPackageName(GlobalState.context.getPackageName());

                        //env
                        envelope.setSdkVersion(StrategyCache.sdkVersion);
                        envelope.setGartaTiaId(StrategyCache.gartaTiaId);
                        envelope.setNetworkType(AdUtils.getNetworkType(GlobalState.context) + "");
                        if (!TextUtils.isEmpty(null)) {
                            envelope.setExtra(null);
                        }
                    }

                    if (acbAds.e()) {
                        deviceIdentity = resolveDeviceIdentity();
                        envelope.setDeviceId(deviceIdentity.id);
                        envelope.setDeviceIdType(deviceIdentity.idType);
                    }
                    byte[] olaEventLog = envelope.build().toByteArray();
                    Logger.printLog(Log.INFO, TAG, "logRequest   " + new String(olaEventLog));
                    // Like every event here, it goes out with type "ad_event".
                    sendEvent("ad_event", olaEventLog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
