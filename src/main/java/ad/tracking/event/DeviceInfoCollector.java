package ad.tracking.event;

import android.os.Build;
import android.util.Log;

import com.ad.adcaffe.adview.utils.AdUtils;

import java.util.Locale;
import java.util.TimeZone;

import net.vallara.AcbAds;
import net.vallara.AcbAdsProvider;

import app.ad.strategy.StrategyCache;

/**
 * Runnable that sends one device_info event with this device's details at a session start.
 */
public final class DeviceInfoCollector implements Runnable {

    @Override
    public void run() {
        try {
            EventEnvelope.Builder envelope = EventEnvelope.newBuilder();
            envelope.setEventName("device_info");
            envelope.setEventTime(System.currentTimeMillis());
            envelope.setTimeZoneOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
            envelope.setAppKey(SdkInfo.appKey);
            envelope.setAppVersion(SdkInfo.getAppVersion());
            envelope.setPackageName(GlobalState.context.getPackageName());
            envelope.setSdkVersion(StrategyCache.sdkVersion);
            envelope.setGartaTiaId(StrategyCache.gartaTiaId);
            envelope.setNetworkType(AdUtils.getNetworkType(GlobalState.context) + "");
            envelope.setSchemaVersion("1.0");
            envelope.setImei(EtlParamsUtils.getImei());
            envelope.setCountry(Locale.getDefault().getCountry());
            envelope.setBrand(Build.BRAND);
            envelope.setModel(Build.MODEL);
            envelope.setOsVersion(Build.VERSION.RELEASE);
            envelope.setOsType("Android");
            envelope.setAndroidId(EtlParamsUtils.getAndroidId());
            envelope.setAppId(AcbAds.oaid);
            AcbAds acbAds = AcbAds.getInstance();
            envelope.setUserId(acbAds.getUserId());
            envelope.setProviderId(AcbAdsProvider.getStatus());
            if (acbAds.e()) {
                EtlParamsUtils.deviceIdentity = EtlParamsUtils.resolveDeviceIdentity();
                envelope.setDeviceId(EtlParamsUtils.deviceIdentity.id);
                envelope.setDeviceIdType(EtlParamsUtils.deviceIdentity.idType);
            }
            byte[] olaEventLog = envelope.build().toByteArray();
            Logger.printLog(Log.INFO, "ETLParamsUtils", "logDeviceInfo   " + new String(olaEventLog));
            EtlParamsUtils.sendEvent("device_info", olaEventLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
