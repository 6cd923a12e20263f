/*
 * Builds one "ad_chance" protobuf event from an AdChanceRecord and uploads it through
 * EtlParamsUtils.sendEvent when run. The record's key, value and timestamp fill the inner AdEvent,
 * and a positive delay is added to it. The outer EventEnvelope is then filled with app,
 * environment and device fields. These are read from static state such as GlobalState.context,
 * SdkInfo and StrategyCache, which must be set before the task runs.
 */
package ad.tracking.event;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ad.adcaffe.adview.utils.AdUtils;

import java.util.Locale;
import java.util.TimeZone;

import net.vallara.AcbAds;
import net.vallara.AcbAdsProvider;

import app.ads.util.AdChanceRecord;
import app.ad.strategy.StrategyCache;

public final class AdChanceTask implements Runnable {

    public final AdChanceRecord event;
    public final long delayMills;

    @Override
    public void run() {
        try {
            // A null record or a null record key ends the task without building or sending
            // anything.
            if (event == null || event.key == null) {
                return;
            }
            AdEvent.Builder baseEventBuilder = AdEvent.newBuilder();
            baseEventBuilder.setPlacementId(event.key);
            baseEventBuilder.setVendor(event.value);
            // copyOnWrite gives the builder its own instance before clientTime is written straight
            // into it. Without it, a message already built from this builder could be changed.
            baseEventBuilder.copyOnWrite();
            baseEventBuilder.instance.clientTime = event.timestamp;
            // The extra info is the GlobalState.currentActivityName value read when the task runs,
            // not when the record was made.
            baseEventBuilder.setExtraInfo(GlobalState.currentActivityName);

            // Only a positive delay is written; zero or a negative value leaves delayTime at its
            // default. Example: delayMills 1500 gives delayTime 1500.
            if (delayMills > 0) {
                baseEventBuilder.copyOnWrite();
                baseEventBuilder.instance.delayTime = delayMills;
            }

            EventEnvelope.Builder envelope = EventEnvelope.newBuilder();
            envelope.setEventName("ad_chance");
            envelope.setEventTime(event.timestamp);
            // Event time comes from the record's timestamp, but the zone offset is computed for
            // the moment the task runs.
            envelope.setTimeZoneOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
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

            // The device id and its type are attached only when acbAds.e() returns true.
            // resolveDeviceIdentity keeps the result in the static field, so later events reuse
            // it.
            if (acbAds.e()) {
                EtlParamsUtils.deviceIdentity = EtlParamsUtils.resolveDeviceIdentity();
                envelope.setDeviceId(EtlParamsUtils.deviceIdentity.id);
                envelope.setDeviceIdType(EtlParamsUtils.deviceIdentity.idType);
            }
            byte[] olaEventLog = envelope.build().toByteArray();
            Logger.printLog(Log.INFO, "ETLParamsUtils", "logAdChance   " + new String(olaEventLog));
            EtlParamsUtils.sendEvent("ad_event", olaEventLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdChanceTask(AdChanceRecord event, long delayMills) {
        this.event = event;
        this.delayMills = delayMills;
    }
}
