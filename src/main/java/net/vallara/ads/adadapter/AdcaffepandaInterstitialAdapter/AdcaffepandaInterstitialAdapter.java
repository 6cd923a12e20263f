/*
 * Wraps an ad SDK interstitial in the AdAdapter bid-then-load flow. onLoadStart creates an
 * InterstitialView on the main thread and requests a bid. bidRequestListener keeps the returned
 * view, reports its price through BidSuccessTask, stops the load timer and schedules releaseAd
 * after an expiry time. doLoad needs that view: it marks the bid won, records the price and
 * preloads with interstitialAdListener, which wraps the loaded view in an AdCaffeInterstitialAd or
 * reports failure through FailureNotifier. interstitialView, hasWonBid and bidPrice are shared
 * across these steps, and releaseAd acts only while hasWonBid is false.
 */
package net.vallara.ads.adadapter.AdcaffepandaInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ad.adcaffe.adview.AdCaffeAd;
import com.ad.adcaffe.adview.BidRequestListener;
import com.ad.adcaffe.adview.interstitial.InterstitialView;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdAdapter;

import app.common.CommonUtils;
import ad.core.FailureNotifier;
import ad.core.BaseAd;
import ad.core.BidSuccessTask;
import ad.core.FinishedResultTask;
import ad.core.FailureNotifier;
import ad.core.VendorConfig;
import app.ads.config.ConfigManager;
import app.ads.init.AdcaffepandaInit;
import app.ads.adcaffe.interstitial.AdCaffeInterstitialAd;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class AdcaffepandaInterstitialAdapter extends AdAdapter {
    /**
     * Set by onLoadStart, replaced by the bid response and cleared by releaseAd; doLoad treats
     * null as "no usable bid".
     */
    public InterstitialView interstitialView;
    /**
     * Set to true when doLoad starts loading and never reset in this class, so from then on
     * releaseAd leaves the view alone.
     */
    public boolean hasWonBid = false;
    /**
     * Price read from the view at load time and later applied, narrowed to float, as both eCPM and
     * real-time bidding price.
     */
    public double bidPrice;

    public AdcaffepandaInterstitialAdapter(Context context, VendorConfig vendorConfig) {
        super(context, vendorConfig);
    }

    /**
     * Always reports success; the actual SDK setup goes through initializeSDK, and readiness comes
     * from AdcaffepandaInit.isInitialized.
     */
    public static boolean initSDK(Context context) {
        return true;
    }

    /**
     * Passes the callback to AdcaffepandaInit together with the shared main-thread handler.
     */
    public static void initializeSDK(Application application, Runnable runnable) {
        AdcaffepandaInit.postOrInit(runnable, ThreadHelper.Holder.instance.mainHandler);
    }

    @Override
    public boolean isReady() {
        return AdcaffepandaInit.isInitialized();
    }

    @Override
    public void initAdapter() {
        this.config.setTiming(1800, 100, 5);
    }

    @Override
    public void onLoadStart() {
        // The SDK view is built and the bid requested on the main thread, using the application
        // context and the first configured id.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                interstitialView = new InterstitialView(appContext);
                interstitialView.requestBid(config.ids[0], bidRequestListener);
            }
        });
    }

    @Override
    public void cancel() {
        // The release is posted to the same main handler as onLoadStart's work, so it runs after
        // any view creation that was queued before it.
        super.cancel();
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseAd(AdcaffepandaInterstitialAdapter.this);
            }
        });
    }

    @Override
    public void doLoad() {
        // Only onLoadStart and the bid response set interstitialView, so null here means no bid
        // was ever requested, or the bid was released (cancel or expiry).
        if (interstitialView == null) {
            String errorMsg = "Adcaffepanda interstitial adapter should bid before loading";
            Logger.logError(errorMsg);
            ErrorInfo errorInfo = new ErrorInfo(1, errorMsg);
            if (handler != null) {
                handler.post(new FailureNotifier(AdcaffepandaInterstitialAdapter.this, errorInfo));
            }
            return;
        }
        // An empty id list fails the load with code 15 before any SDK call is made.
        if (config.ids.length <= 0) {
            Logger.logError("Adcaffe Interstitial Adapter onLoad() must have plamentId");
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                handler.post(new FailureNotifier(AdcaffepandaInterstitialAdapter.this, errorInfo));
            }
            return;
        }
        // If canLoadAd rejects this adInfo, the load fails with code 14 and the preload is never
        // started.
        if (CommonUtils.canLoadAd(appContext, config.adInfo)) {
            ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // hasWonBid is set before preload so that an expiry or cancel release that
                        // runs later on the main handler no longer reports a loss or drops the
                        // view in use.
                        hasWonBid = true;
                        onWin();
                        bidPrice = interstitialView.getPrice();
                        interstitialView.setInterstitialAdListener(interstitialAdListener);
                        interstitialView.preload();
                    } catch (Throwable throwable) {
                        // Any throwable from the SDK calls is reported as code 9, with the full
                        // stack trace in the message.
                        ErrorInfo errorInfo = new ErrorInfo(9, "Unexpected exception " + Log.getStackTraceString(throwable));
                        if (handler != null) {
                            handler.post(new FailureNotifier(AdcaffepandaInterstitialAdapter.this, errorInfo));
                        }
                    }
                }
            });
        } else {
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(14);
            if (handler != null) {
                handler.post(new FailureNotifier(AdcaffepandaInterstitialAdapter.this, errorInfo));
            }
        }
    }

    public BidRequestListener bidRequestListener = new BidRequestListener() {
        @Override
        public void onResponse(final AdCaffeAd ad) {
            ThreadHelper.Holder.instance.workHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The view returned with the bid replaces the one created in onLoadStart, so
                    // later calls work on the object that carries the price.
                    interstitialView = (InterstitialView) ad;
                    handler.post(new BidSuccessTask(AdcaffepandaInterstitialAdapter.this, interstitialView.getPrice()));

                    try {
                        // Once a bid has arrived, the adapter's loadTimer is cancelled and
                        // cleared; any exception from cancel is printed and ignored.
                        if (loadTimer != null) {
                            loadTimer.cancel();
                            loadTimer = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Release the bid response once it expires
                    ThreadHelper.Holder.instance.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            releaseAd(AdcaffepandaInterstitialAdapter.this);
                        }
                    }, ConfigManager.getConfigInt(1800 * 1000, "adAdapter", "adcaffeinterstitial", "bidresponseexpiretime"));
                }

            });
        }

        @Override
        public void onFail(Exception e) {
            // A failed bid is reported through FailureNotifier with code 90 and the SDK
            // message.
            ErrorInfo errorInfo = new ErrorInfo(90, e.getMessage());
            handler.post(new FailureNotifier(AdcaffepandaInterstitialAdapter.this, errorInfo));
        }
    };

    // Reports the lost bid and releases the ad unless loading has started
    public static void releaseAd(AdcaffepandaInterstitialAdapter ad) {
        // Example: if doLoad has already set hasWonBid, a later cancel or expiry does nothing;
        // before that, the first call releases the view and any second call sees null and returns.
        if (ad.interstitialView != null && !ad.hasWonBid) {
            // With a config snapshot, the loss carries the snapshot's first id and ecpm; without
            // one, it carries an empty id and 0.
            if (ad.configSnapshot != null) {
                Logger.printLog(Log.INFO, "AdcaffepandaInterstitialAdapter", "placement name = " + ad.configSnapshot.placement + " placement id  = " + ad.configSnapshot.ids[0] + " ecpm = " + ad.configSnapshot.ecpm);
                ad.interstitialView.notifyLoss(ad.config.placement, ad.configSnapshot.ids[0], ad.configSnapshot.ecpm, "");
            } else {
                ad.interstitialView.notifyLoss(ad.config.placement, "", 0, "");
            }
            // After the release the field is nulled, so a later doLoad fails with code 1 instead
            // of using a released view.
            ad.interstitialView.release();
            ad.interstitialView = null;
        }
    }

    public InterstitialView.InterstitialAdListener interstitialAdListener = new InterstitialView.InterstitialAdListener() {
        @Override
        public void onLoaded(final InterstitialView ad) {
            ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (Logger.isDebuggable()) {
                        Logger.printLog(Log.INFO, "AdcaffepandaInterstitialAdapter", "onAdLoaded(), ad = " + ad);
                    }

                    // A success callback with a null view is turned into a failure with code 20.
                    if (ad == null) {
                        Logger.printLog(Log.INFO, "AdcaffepandaInterstitialAdapter", "onAdLoaded(), Load Success, But The ad is Null, Return!");
                        ErrorInfo errorInfo = CommonUtils.createErrorInfo(20);
                        if (handler != null) {
                            handler.post(new FailureNotifier(AdcaffepandaInterstitialAdapter.this, errorInfo));
                        }
                    } else {
                        Logger.printLog(Log.INFO, "AdcaffepandaInterstitialAdapter", "onAdLoaded(), Load Success, Facebook!");
                        // The loaded view is wrapped together with config, and the stored bid
                        // price is applied; for example, bidPrice 1.25 gives ecpm 1.25f. The
                        // single ad is delivered in a one-element list.
                        BaseAd baseAd = new AdCaffeInterstitialAd(config, ad);
                        baseAd.setEcpm((float) bidPrice);
                        baseAd.setRealtimeBiddingPrice((float) bidPrice);
                        Logger.logDebug("Single:[RealtimeBiddingPrice]=" + bidPrice);
                        List<BaseAd> list = new ArrayList<>();
                        list.add(baseAd);
                        if (handler != null) {
                            handler.post(new FinishedResultTask(AdcaffepandaInterstitialAdapter.this, list));
                        }
                    }
                }
            });
        }

        @Override
        public void onNoAdAvailable(InterstitialView ad) {
            // Reported as a third-party load failure.
            Logger.printLog(Log.INFO, "AdcaffepandaInterstitialAdapter", "onNoAdAvailable");
            ErrorInfo errorInfo = CommonUtils.createThirdPartyError("Facebook Interstitial", "No ad available");
            if (handler != null) {
                handler.post(new FailureNotifier(AdcaffepandaInterstitialAdapter.this, errorInfo));
            }
        }

        // Show, click and dismiss callbacks are not acted on by this adapter.
        @Override
        public void onShow(InterstitialView interstitialView) {

        }

        @Override
        public void onClick(InterstitialView interstitialView) {

        }

        @Override
        public void onDismiss(InterstitialView interstitialView) {

        }

        @Override
        public void onFail(Exception exception) {
            Logger.printLog(Log.INFO, "AdcaffepandaInterstitialAdapter", "onLoadFailed");
            // A load error is reported as a third-party error, using the same label as
            // onNoAdAvailable and the exception message as its text.
            ErrorInfo errorInfo = CommonUtils.createThirdPartyError("Facebook Interstitial", exception.getMessage());
            if (handler != null) {
                handler.post(new FailureNotifier(AdcaffepandaInterstitialAdapter.this, errorInfo));
            }
        }
    };

}
