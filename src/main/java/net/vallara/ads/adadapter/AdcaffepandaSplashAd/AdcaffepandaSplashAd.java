/*
 * Shows a splash ad for one activity. It checks the first placement id, starts SDK init if needed,
 * creates a SplashAd with a listener, and then requests a bid. A bid response triggers preload;
 * onLoaded marks the ad matched and shows it in the given container, and display, click and
 * dismiss events become notify calls. An empty id, a bid failure, a load failure and no-ad are
 * each reported through notifyFailed.
 */
package net.vallara.ads.adadapter.AdcaffepandaSplashAd;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ad.adcaffe.adview.AdCaffeAd;
import com.ad.adcaffe.adview.BidRequestListener;
import com.ad.adcaffe.adview.splash.SplashAd;

import app.common.CommonUtils;
import app.ads.init.AdcaffepandaInit;
import ad.tracking.event.Logger;
import ad.core.AbstractAd;
import ad.core.VendorConfig;

public class AdcaffepandaSplashAd extends AbstractAd {
    public final static int DEFAULT_VALUE = 0;

    public SplashAd splashAd;

    public AdcaffepandaSplashAd(VendorConfig resolvedConfig) {
        super(resolvedConfig);
    }

    @Override
    public void onLoad(final Activity activity, final ViewGroup container) {
        // Only the first id is used; a null or empty value fails with code 15.
        String placementId = getVendorConfig().ids[0];
        if (TextUtils.isEmpty(placementId)) {
            notifyFailed(CommonUtils.createErrorInfo(15));
            return;
        }

        if (!AdcaffepandaInit.isInitialized()) {
            // Init is started with no callback or handler, and loading goes on without waiting for
            // it to finish.
            AdcaffepandaInit.initAndPost(null, null);
        }
        splashAd = new SplashAd(activity);

        splashAd.setSplashAdListener(new SplashAd.SplashAdListener() {
            // Belongs to this listener instance, so the timer end and the dismiss button together
            // report at most one dismissal per load.
            public boolean dismissed = false;

            @Override
            public void onShow(SplashAd splashAd) {
                Logger.printLog(Log.INFO, "AdcaffepandaSplashAd", "onShow");
                notifyAdDisplayed(AdcaffepandaSplashAd.this);

            }

            @Override
            public void onClick(SplashAd splashAd) {
                Logger.printLog(Log.INFO, "AdcaffepandaSplashAd", "onClick");
                notifyAdClicked(AdcaffepandaSplashAd.this);

            }

            @Override
            public void onTimerFinish(SplashAd splashAd) {
                Logger.printLog(Log.INFO, "AdcaffepandaSplashAd", "onTimerFinish");
                if (!dismissed) {
                    notifyAdDissmissed(AdcaffepandaSplashAd.this);
                    dismissed = true;
                }
            }

            @Override
            public void onDismiss(SplashAd splashAd) {
                Logger.printLog(Log.INFO, "AdcaffepandaSplashAd", "onDismiss button click");
                if (!dismissed) {
                    notifyAdDissmissed(AdcaffepandaSplashAd.this);
                    dismissed = true;
                }
            }

            @Override
            public void onFail(Exception e) {
                Logger.printLog(Log.INFO, "AdcaffepandaSplashAd", "onFail");
                // The cause is concatenated as is, so a missing cause appears as the text null.
                String msg = "Adcaffepanda Error code " + e.getCause() + " Error msg " + e.getMessage();
                notifyFailed(CommonUtils.createThirdPartyError("AdcaffepandaSplash", msg));
            }

            @Override
            public void onNoAdAvailable(SplashAd splashAd) {
                Logger.printLog(Log.INFO, "AdcaffepandaSplashAd", "onNoAdAvailable");
                notifyFailed(CommonUtils.createThirdPartyError("AdcaffepandaSplash", "no onNoAdAvailable"));
            }

            @Override
            public void onLoaded(SplashAd splashAd) {
                Logger.printLog(Log.INFO, "AdcaffepandaSplashAd", "onLoaded");
                AdcaffepandaSplashAd.this.notifyAdMatched();
                // The ad is shown as soon as it loads, into the container passed to onLoad.
                splashAd.showAd(container);
            }
        });
        // The splash listener is attached before the bid request, so the callbacks triggered by
        // the preload below reach it.
        splashAd.requestBid(placementId, new BidRequestListener() {
            @Override
            public void onFail(Exception e) {
                Logger.printLog(Log.DEBUG, "AdcaffepandaSplashAd", "Get bid fail");
                e.printStackTrace();
                notifyFailed(CommonUtils.createThirdPartyError("AdcaffepandaSplash", "Get bid fail"));

            }

            @Override
            public void onResponse(AdCaffeAd ad) {
                Logger.printLog(Log.DEBUG, "AdcaffepandaSplashAd", "Get bid success");
                // Preload leads to onLoaded, onNoAdAvailable or onFail on the splash listener.
                splashAd.preload();
            }
        });

    }
}
