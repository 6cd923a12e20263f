/*
 * Wraps an ad SDK native ad in the AdAdapter bid-then-load flow. onLoadStart creates an
 * AdCaffeNativeAd on the main thread, gives it a NativeAdAdapter and requests a bid.
 * bidRequestListener keeps the returned ad, reports its price through BidSuccessTask, stops the
 * load timer and schedules releaseAd after an expiry time. doLoad marks the bid won, records the
 * price and preloads with nativeAdListener, which wraps the loaded ad in an AdCaffeNativeAdWrapper
 * or reports failure. nativeAd, hasWonBid and bidPrice are shared across these steps, and
 * releaseAd acts only before the win.
 */
package net.vallara.ads.adadapter.AdcaffepandaNativeAdapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ad.adcaffe.adview.AdCaffeAd;
import com.ad.adcaffe.adview.BidRequestListener;
import com.ad.adcaffe.adview.native_ad.AdCaffeNativeAd;
import com.ad.adcaffe.adview.native_ad.NativeAdAdapter;
import com.ad.adcaffe.adview.native_ad.NativeAdManager;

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
import app.ads.adcaffe.nativead.AdCaffeNativeAdWrapper;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class AdcaffepandaNativeAdapter extends AdAdapter {
    /**
     * Set by onLoadStart, replaced by the bid response and nulled by releaseAd; doLoad fails with
     * code 1 while it is null.
     */
    public AdCaffeNativeAd nativeAd;
    /**
     * Set to true by doLoad and never cleared in this class, which turns releaseAd into a no-op
     * for the rest of this adapter's life.
     */
    public boolean hasWonBid = false;
    /**
     * Captured from the ad when loading starts and applied, narrowed to float, as both eCPM and
     * real-time bidding price.
     */
    public double bidPrice;

    public AdcaffepandaNativeAdapter(Context context, VendorConfig vendorConfig) {
        super(context, vendorConfig);
    }

    /**
     * Always returns true; setup is done through initializeSDK.
     */
    public static boolean initSDK(Context context){
        return true;
    }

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
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                nativeAd = new AdCaffeNativeAd(appContext);
                // The ad is given its NativeAdAdapter before the bid is requested, with the first
                // configured id.
                nativeAd.setAdapter(new NativeAdAdapter(50, 50, 380, 200));
                nativeAd.requestBid(config.ids[0], bidRequestListener);
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
        // Posted to the main handler, so the release runs after a creation from onLoadStart that
        // was queued earlier.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseAd(AdcaffepandaNativeAdapter.this);
            }
        });
    }

    @Override
    public void doLoad() {
        if (nativeAd == null) {
            String errorMsg = "Adcaffepanda native adapter should bid before loading";
            Logger.logError(errorMsg);
            ErrorInfo errorInfo = new ErrorInfo(1, errorMsg);
            if (handler != null) {
                handler.post(new FailureNotifier(AdcaffepandaNativeAdapter.this, errorInfo));
            }
            return;
        }
        // An empty id list fails with code 15 before any SDK call.
        if (config.ids.length <= 0) {
            Logger.logError("Adcaffe Interstitial Adapter onLoad() must have plamentId");
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                handler.post(new FailureNotifier(AdcaffepandaNativeAdapter.this, errorInfo));
            }
            return;
        }
        // Loading goes ahead only if canLoadAd accepts this adInfo; otherwise it fails with code
        // 14.
        if (CommonUtils.canLoadAd(appContext, config.adInfo)) {
            ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Setting hasWonBid first makes a release that runs later on the main
                        // thread skip this ad.
                        hasWonBid = true;
                        onWin();
                        bidPrice = nativeAd.getPrice();
                        nativeAd.setListener(nativeAdListener);
                        nativeAd.preload();
                    } catch (Throwable throwable) {
                        // Any throwable thrown while starting the load is reported as code 9, with
                        // the stack trace.
                        ErrorInfo errorInfo = new ErrorInfo(9, "Unexpected exception " + Log.getStackTraceString(throwable));
                        if (handler != null) {
                            handler.post(new FailureNotifier(AdcaffepandaNativeAdapter.this, errorInfo));
                        }
                    }
                }
            });
        } else {
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(14);
            if (handler != null) {
                handler.post(new FailureNotifier(AdcaffepandaNativeAdapter.this, errorInfo));
            }
        }
    }

    public BidRequestListener bidRequestListener = new BidRequestListener() {
        @Override
        public void onResponse(final AdCaffeAd ad) {
            // Unlike the interstitial adapter, the bid response is handled on the main handler,
            // the same thread that runs releaseAd and doLoad's work.
            ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    nativeAd = (AdCaffeNativeAd) ad;
                    handler.post(new BidSuccessTask(AdcaffepandaNativeAdapter.this, nativeAd.getPrice()));

                    try {
                        // The loadTimer is cancelled and cleared once a bid has arrived; errors
                        // from cancel are only printed.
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
                            releaseAd(AdcaffepandaNativeAdapter.this);
                        }
                    }, ConfigManager.getConfigInt(1800 * 1000, "adAdapter", "adcaffenative", "bidresponseexpiretime"));
                }

            });
        }

        @Override
        public void onFail(Exception e) {
            // A failed bid is reported through FailureNotifier with code 90 and the SDK
            // message.
            ErrorInfo errorInfo = new ErrorInfo(90, e.getMessage());
            handler.post(new FailureNotifier(AdcaffepandaNativeAdapter.this, errorInfo));
        }
    };

    // Reports the lost bid and drops the ad unless loading has started
    public static void releaseAd(AdcaffepandaNativeAdapter ad) {
        // Example: a cancel before doLoad reports a loss and nulls nativeAd; a cancel after doLoad
        // does nothing, because hasWonBid is true.
        if (ad.nativeAd != null && !ad.hasWonBid) {
            // The loss carries the snapshot's first id and ecpm when a snapshot exists; otherwise
            // it carries an empty id and 0.
            if (ad.configSnapshot != null) {
                Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "placement name = " + ad.configSnapshot.placement + " placement id  = " + ad.configSnapshot.ids[0] + " ecpm = " + ad.configSnapshot.ecpm);
                ad.nativeAd.notifyLoss(ad.config.placement, ad.configSnapshot.ids[0], ad.configSnapshot.ecpm, "");
            } else {
                ad.nativeAd.notifyLoss(ad.config.placement, "", 0, "");
            }
            // Only the reference is dropped here; unlike the interstitial adapter, no release call
            // is made on the SDK object.
            ad.nativeAd = null;
        }
    }

    public NativeAdManager.NativeAdListener nativeAdListener = new NativeAdManager.NativeAdListener() {
        @Override
        public void onAdLoaded(final AdCaffeNativeAd ad) {
            ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (Logger.isDebuggable()) {
                        Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onAdLoaded(), ad = " + ad);
                    }

                    // A null ad on success becomes a failure with code 20.
                    if (ad == null) {
                        Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onAdLoaded(), Load Success, But The ad is Null, Return!");
                        ErrorInfo errorInfo = CommonUtils.createErrorInfo(20);
                        if (handler != null) {
                            handler.post(new FailureNotifier(AdcaffepandaNativeAdapter.this, errorInfo));
                        }
                    } else {
                        Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onAdLoaded(), Load Success, Facebook!");
                        // The loaded ad is wrapped with config, the stored bid price is applied,
                        // and it is delivered in a one-element list through FinishedResultTask.
                        BaseAd baseAd = new AdCaffeNativeAdWrapper(config, ad);
                        baseAd.setEcpm((float) bidPrice);
                        baseAd.setRealtimeBiddingPrice((float) bidPrice);
                        Logger.logDebug("Single:[RealtimeBiddingPrice]=" + bidPrice);
                        List<BaseAd> list = new ArrayList<>();
                        list.add(baseAd);
                        if (handler != null) {
                            handler.post(new FinishedResultTask(AdcaffepandaNativeAdapter.this, list));
                        }
                    }
                }
            });
        }

        // No failure is posted when no ad is available, so this case reaches the handler only
        // through other paths such as onFail.
        @Override
        public void onNoAdAvailable() {
        }

        @Override
        public void onFail(Exception exception) {
            Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onLoadFailed");
            // SDK load errors are reported as a third-party error carrying the exception message.
            ErrorInfo errorInfo = CommonUtils.createThirdPartyError("Facebook Interstitial", exception.getMessage());
            if (handler != null) {
                handler.post(new FailureNotifier(AdcaffepandaNativeAdapter.this, errorInfo));
            }
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onShow() {
        }
    };

}
