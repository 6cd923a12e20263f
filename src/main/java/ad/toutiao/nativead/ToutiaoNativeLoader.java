/*
 * Receives the ByteDance mediation native load result for a ToutiaomdNativeAdapter and reports it
 * back through the adapter's handler. A successful load wraps the first ad in a ToutiaoNativeAd,
 * stores it in adapter.nativeAdHolder and copies the network placement id and pre-eCPM into the
 * shared config. It then posts a FinishedResultTask with a one-element list. A null or empty
 * result, a null first ad and a load error each post a FailureNotifier with a third-party error
 * instead. When the adapter's handler is null, nothing is posted on any path.
 */
package ad.toutiao.nativead;

import ad.core.FailureNotifier;
import android.os.Handler;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.adadapter.ToutiaomdNativeAdapter.ToutiaomdNativeAdapter;

import app.common.CommonUtils;
import ad.core.AdAdapter;
import ad.core.FinishedResultTask;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import app.helpers.AppHelpers;

public class ToutiaoNativeLoader implements TTNativeAdLoadCallback{
    public final ToutiaomdNativeAdapter adapter;

    public ToutiaoNativeLoader(ToutiaomdNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(List<TTNativeAd> list) {
        // A null or empty list fails with the mediation source label.
        if(list == null || list.isEmpty()) {
            ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative Mediation", "No ad");
            Handler handler = adapter.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(adapter, error));
            }
            return;
        }
        if(list.isEmpty()) {
            ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "No ad");
            Handler handler = adapter.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(adapter, error));
            }
            return;
        }
        // Only the first ad is used; any further ads in the list are dropped.
        final TTNativeAd ad = list.get(0);
        if (ad == null) {
            ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "No ad");
            Handler handler = adapter.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(adapter, error));
            }
            return;
        }
        // The holder is stored on the adapter before posting, so the adapter already references
        // the wrapped ad when FinishedResultTask runs.
        adapter.nativeAdHolder = new ToutiaoNativeAd(adapter.config, ad);
        List adList = new ArrayList<>();
        adList.add(adapter.nativeAdHolder);
        // Each successful load overwrites config.tag with the network placement id.
        adapter.config.tag = ad.getAdNetworkRitId();
        try{
            Logger.printLog(Log.DEBUG, "ToutiaomdNativeAdapter", "TtmdPlamentId :" + ad.getAdNetworkRitId() + ",PreEcpm" + ad.getPreEcpm());
            // The pre-eCPM string is divided by 100, so "250" gives 2.5. A null or non-numeric
            // value throws and is caught. On that path ecpm keeps its previous value, and the
            // loaded ad is still delivered below.
            adapter.config.ecpm =Float.parseFloat(ad.getPreEcpm())/100;
        }catch (Throwable e){
            Logger.printLog(Log.DEBUG, "ToutiaomdNativeAdapter", "Ecpm Float.parseFloat fail");
        }
        // If the handler is null, the ad stays in nativeAdHolder but no result is delivered.
        Handler handler = adapter.handler;
        if (handler != null) {
            handler.post(new FinishedResultTask(adapter, adList));
        }
    }


    @Override
    public void onAdLoadedFial(AdError adError) {
        Logger.printLog(Log.DEBUG, "ToutiaomdNativeAdapter", AppHelpers.newBuilderString("load Native ad error : ").append(adError.code).append(", ").append(adError.message).toString());
        // The SDK code and message are joined into the error text; for example, code 20001 with
        // message "no fill" gives "errorCode:20001mes:no fill".
        ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", AppHelpers.newBuilderString("errorCode:").append(adError.code).append("mes:").append(adError.message).toString());
        Handler handler = adapter.handler;
        if (handler != null) {
            handler.post(new FailureNotifier(adapter, error));
        }
    }
}
