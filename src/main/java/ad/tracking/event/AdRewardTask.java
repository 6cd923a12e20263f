/*
 * Reports an "ad_reward" event for one vendor ad, with the time since startTime as the reward
 * latency. run() builds an AdEvent from the VendorConfig and adds requestId and extraInfo when
 * present. It wraps the AdEvent in an EventEnvelope with scene, app, environment and device
 * fields, serializes it and passes the bytes to EtlParamsUtils.sendEvent. All inputs are fixed at
 * construction.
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

import ad.core.AdapterLoader;
import ad.core.VendorConfig;
import app.ad.strategy.StrategyCache;

public final class AdRewardTask implements Runnable {

    public final VendorConfig adData;
    public final int index;
    public final long startTime;
    public final String requestId;
    public final String extraInfo;
    public final String scene;

    @Override
    public void run() {
        try {
            // One clock reading serves the latency, the event time and the zone offset, so the
            // three agree. Example: startTime 10000 and now 12500 give rewardLatency 2500 ms.
            long now = System.currentTimeMillis();

            AdEvent.Builder baseEventBuilder;
            // The two branches differ only in the vendor tag. Names starting with "TOUTIAOMD"
            // report adData.tag, and every other name reports adData.getIdsKey(). The vendor is
            // the second element of the pair that AdapterLoader.splitVendorType returns for the
            // name.
            if (adData.adInfo.name.startsWith("TOUTIAOMD")) {
                baseEventBuilder = AdEvent.newBuilder();
                baseEventBuilder.setPlacement(adData.placement);
                baseEventBuilder.setVendor(AdapterLoader.splitVendorType(adData.adInfo.name).second);
                baseEventBuilder.setVendorTag(adData.tag);
                baseEventBuilder.setIndex(String.valueOf(index));
                baseEventBuilder.setTagId(adData.owner.tagId);
                // getConstrainPrefix returns an empty string, rather than throwing, when the
                // config has no usable "id_constrain" value.
                baseEventBuilder.setConstrain(EtlParamsUtils.getConstrainPrefix(adData));
                baseEventBuilder.copyOnWrite();
                baseEventBuilder.instance.rewardLatency = now - startTime;
            } else {
                baseEventBuilder = AdEvent.newBuilder();
                baseEventBuilder.setPlacement(adData.placement);
                baseEventBuilder.setVendor(AdapterLoader.splitVendorType(adData.adInfo.name).second);
                baseEventBuilder.setVendorTag(adData.getIdsKey());
                baseEventBuilder.setIndex(String.valueOf(index));
                baseEventBuilder.setTagId(adData.owner.tagId);
                baseEventBuilder.setConstrain(EtlParamsUtils.getConstrainPrefix(adData));
                // copyOnWrite detaches the builder's instance before rewardLatency is written
                // directly, since that field has no builder setter here.
                baseEventBuilder.copyOnWrite();
                baseEventBuilder.instance.rewardLatency = now - startTime;
            }

            // requestId goes into the placement id field and extraInfo into the extra info field;
            // each is left unset when null.
            if (requestId != null) {
                baseEventBuilder.setPlacementId(requestId);
            }
            if (extraInfo != null) {
                baseEventBuilder.setExtraInfo(extraInfo);
            }

            EventEnvelope.Builder envelope = EventEnvelope.newBuilder();
            envelope.setEventName("ad_reward");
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
            // The IMEI and Android ID fields are filled for every event, whether or not the device
            // id block below runs.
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

            // Only when acbAds.e() returns true are the device id and its type resolved and
            // attached. The resolved identity stays cached in EtlParamsUtils.deviceIdentity.
            if (acbAds.e()) {
                EtlParamsUtils.deviceIdentity = EtlParamsUtils.resolveDeviceIdentity();
                envelope.setDeviceId(EtlParamsUtils.deviceIdentity.id);
                envelope.setDeviceIdType(EtlParamsUtils.deviceIdentity.idType);
            }
            byte[] olaEventLog = envelope.build().toByteArray();
            Logger.printLog(Log.INFO, "ETLParamsUtils", "logAdReward   " + new String(olaEventLog));
            // Every event is sent with type "ad_event"; the event name inside the envelope tells
            // the kinds apart.
            EtlParamsUtils.sendEvent("ad_event", olaEventLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdRewardTask(VendorConfig adData, int index, long startTime, String requestId, String extraInfo, String scene) {
        this.adData = adData;
        this.index = index;
        this.startTime = startTime;
        this.requestId = requestId;
        this.extraInfo = extraInfo;
        this.scene = scene;
    }
}
