/*
 * Listens to a Toutiao express interstitial while it loads and turns its render outcome into one
 * of two caller-supplied tasks. Render success runs successCallback and render failure runs
 * failCallback, and either may be null. Click, show and dismiss only log here, because
 * ToutiaoInterstitialAd.showAd swaps in its own listener before showing.
 */
package ad.toutiao.interstitial;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.tracking.event.Logger;

public class ExpressAdCallbacks implements TTNativeExpressAd.AdInteractionListener {
    public final Runnable failCallback;
    public final Runnable successCallback;

    @Override
    public void onAdClicked(View view, int type) {
        Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onAdClicked");
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onAdShow");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onRenderFail");
        if (failCallback != null) {
            failCallback.run();
        }

    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onRenderSuccess");
        if (successCallback != null) {
            successCallback.run();
        }

    }

    @Override
    public void onAdDismiss() {
        Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onAdDismiss");
    }

    /**
     * Only the two runnables are stored; both are final and fixed once here.
     */
    public ExpressAdCallbacks(ToutiaoInterstitialAd ad, Runnable failCallback, Runnable successCallback) {
        this.failCallback = failCallback;
        this.successCallback = successCallback;
    }
}
