/*
 * Listens to a rendered native express ad. Click and show events are logged and passed to the
 * wrapped ToutiaoNativeBannerAd as click handling and impression reports, while render failure and
 * render success run the fail or success runnable supplied by the load callback.
 */
package ads.banner.toutiao;

import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;

import ad.tracking.event.Logger;

public class ToutiaoRenderListener implements TTNativeExpressAdListener {
    public final ToutiaoNativeBannerAd ad;
    public final Runnable failCallback;
    public final Runnable successCallback;

    public ToutiaoRenderListener(ToutiaoNativeBannerAd ad, Runnable failCallback, Runnable successCallback) {
        this.ad = ad;
        this.failCallback = failCallback;
        this.successCallback = successCallback;
    }

    @Override
    public void onAdClick() {
        Logger.printLog(Log.DEBUG, "AcbToutiaomdBannerAd", "onAdClicked");
        ad.handleClick();
    }

    @Override
    public void onAdShow() {
        Logger.printLog(Log.DEBUG,"AcbToutiaomdBannerAd", "onAdShow");
        ad.reportImpression();
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        Logger.printLog(Log.DEBUG,"AcbToutiaomdBannerAd", "onRenderFail");
        // Either runnable may be null, and in that case the render outcome is only logged.
        if (failCallback != null) {
            failCallback.run();
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.printLog(Log.DEBUG,"AcbToutiaomdBannerAd", "onRenderSuccess");
        if (successCallback != null) {
            successCallback.run();
        }
    }
    
}
