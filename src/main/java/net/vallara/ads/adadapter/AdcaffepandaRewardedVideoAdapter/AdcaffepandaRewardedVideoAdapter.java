/*
 * Runs the SDK's rewarded video view through the adapter lifecycle in two phases. onLoadStart, on
 * the main handler, builds a view, takes the cached bid for the first placement id, and feeds it
 * to bidListener. bidListener stores the view, posts the bid price and schedules destroyAd after a
 * configurable expiry. doLoad then requires that stored view, sets loadStarted, calls onWin,
 * records the price and preloads, and adListener turns the load result into a FinishedResultTask
 * or a FailureNotifier. The rewardedVideoView field is written from both the main and the worker
 * handler, and loadStarted stops destroyAd from releasing a view whose load has begun.
 */
package net.vallara.ads.adadapter.AdcaffepandaRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.AdCaffeAd;
import com.ad.adcaffe.adview.BidRequestListener;
import com.ad.adcaffe.adview.rewardedvideo.RewardedVideoView;

import java.util.ArrayList;

import k.c.a.core.AdCache;
import k.c.a.core.AdEntry;
import app.common.CommonUtils;
import app.ads.init.AdcaffepandaInit;
import ad.adcaffe.rewarded.AdcaffeRewardedAd;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import ad.core.AdAdapter;
import ad.core.BidSuccessTask;
import ad.core.FinishedResultTask;
import ad.core.FailureNotifier;
import ad.core.VendorConfig;
import app.ads.config.ConfigManager;

import ad.core.AdAdapter;

/**
 * Rewarded video adapter with two stages: onLoadStart takes a cached bid and reports its price,
 * then doLoad preloads the bid-backed view and reports it as an AdcaffeRewardedAd.
 */
public class AdcaffepandaRewardedVideoAdapter extends AdAdapter {
    /**
     * Built in onLoaded, where price is applied as both its eCPM and its realtime bidding price.
     */
    public AdcaffeRewardedAd ad;
    /**
     * Becomes true once doLoad's posted runnable passes its null check; after that destroyAd
     * leaves the view alone, so neither the expiry timer nor cancel releases it. Nothing in this
     * class resets it.
     */
    public boolean loadStarted = false;
    /**
     * Copied from the view in doLoad just before preload and read back in onLoaded.
     */
    public double price;

    /**
     * Assigned in onLoadStart as soon as the view is constructed, assigned again from the bid
     * response, and set to null only by destroyAd.
     */
    public RewardedVideoView rewardedVideoView;

    /**
     * Receives the bid outcome. A failure is reported as error 90; a response keeps the view so
     * that doLoad can proceed.
     */
    public BidRequestListener bidListener = new BidRequestListener() {
        @Override
        public void onFail(Exception e) {
            // Failures from a failed view init, a missing cached bid and cache exceptions all
            // arrive here and are posted with code 90 and the exception's message.
            ErrorInfo errorInfo = new ErrorInfo(90, e.getMessage());
            handler.post(new FailureNotifier(AdcaffepandaRewardedVideoAdapter.this, errorInfo));
        }

        @Override
        public void onResponse(AdCaffeAd adCaffeAd) {
            final AdCaffeAd ad = adCaffeAd;
            // The rest of the response is handled on the worker handler; the price is read there
            // and BidSuccessTask is posted back to the adapter's handler.
            ThreadHelper.Holder.instance.workHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This runs on the background handler, so doLoad checks this field again once
                    // it is on the main thread.
                    rewardedVideoView = (RewardedVideoView) ad;
                    double price = rewardedVideoView.getPrice();
                    handler.post(new BidSuccessTask(AdcaffepandaRewardedVideoAdapter.this, price));
                    // The bid has answered, so the pending load timer is cancelled; any exception
                    // here is only printed, so the expiry below is still scheduled.
                    try {
                        if (loadTimer != null) {
                            loadTimer.cancel();
                            loadTimer = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Drop the bid once it expires without being loaded
                    ThreadHelper.Holder.instance.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The config value falls back to 30 * 60 * 1000 = 1,800,000 ms, which
                            // is 30 minutes; if doLoad has set loadStarted by then, this call does
                            // nothing.
                            destroyAd(AdcaffepandaRewardedVideoAdapter.this);
                        }
                    }, ConfigManager.getConfigInt(30 * 60 * 1000, "adAdapter", "adcaffeinterstitial", "bidresponseexpiretime"));
                }
            });
        }
    };


    /**
     * Only onLoaded and onFail report results; the show, click, reward and dismiss callbacks are
     * empty, and onNoAdAvailable only logs.
     */
    public RewardedVideoView.RewardedvideoAdListener adListener = new RewardedVideoView.RewardedvideoAdListener() {

        @Override
        public void onShow(RewardedVideoView ad) {

        }

        @Override
        public void onClick(RewardedVideoView rewardedVideoView) {

        }

        @Override
        public void onReward(RewardedVideoView rewardedVideoView) {

        }

        @Override
        public void onDismiss(RewardedVideoView rewardedVideoView) {

        }

        //广告加载成功
        @Override
        public void onLoaded(final RewardedVideoView ad) {
            // Building the ad and posting the result happen on the main handler, after doLoad's
            // runnable on that handler has set price.
            ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (Logger.isDebuggable()) {
                        Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onAdLoaded(), ad = " + ad);
                    }
                    // A load callback with a null view is reported as a failure with code 20
                    // instead of a result.
                    if (null == ad) {
                        Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onAdLoaded(), Load Success, But The ad is Null, Return!");
                        ErrorInfo errorInfo = CommonUtils.createErrorInfo(20);
                        Handler handler = AdcaffepandaRewardedVideoAdapter.this.handler;
                        if (handler != null) {
                            handler.post(new FailureNotifier(AdcaffepandaRewardedVideoAdapter.this, errorInfo));
                        }
                    } else {
                        Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onAdLoaded(), Load Success, Adcaffe!");

                        AdcaffepandaRewardedVideoAdapter adapter = AdcaffepandaRewardedVideoAdapter.this;
                        // The price comes from adapter.price, which doLoad sets before it calls
                        // preload. This runs after that, so the value is in place.
                        adapter.ad = new AdcaffeRewardedAd(adapter.config, ad);
                        // The double price is narrowed to float, so 1.25 becomes 1.25f; very
                        // precise values may lose digits.
                        adapter.ad.setEcpm((float) adapter.price);
                        Logger.logDebug("Single:[RealtimeBiddingPrice]=" + adapter.price);
                        adapter.ad.setRealtimeBiddingPrice((float) adapter.price);
                        // The result list holds exactly one ad, the wrapper just created.
                        ArrayList loadedAds = new ArrayList<>();
                        loadedAds.add(adapter.ad);
                        Handler handler = adapter.handler;
                        if (handler != null) {
                            handler.post(new FinishedResultTask(adapter, loadedAds));
                        }
                    }
                }
            });
        }

        // No FailureNotifier is posted here, so this case produces no result from this listener.
        @Override
        public void onNoAdAvailable(RewardedVideoView rewardedVideoView) {
            Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onNoAdAvailable");
        }

        @Override
        public void onFail(Exception e) {
            Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onLoadFailed");
            // Load failures are reported as a third-party error carrying the SDK's exception
            // message.
            ErrorInfo errorInfo = CommonUtils.createThirdPartyError("Adcaffe RewardedVideo", e.getMessage());
            Handler handler = AdcaffepandaRewardedVideoAdapter.this.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(AdcaffepandaRewardedVideoAdapter.this, errorInfo));
            }
        }
    };

    @Override
    public boolean isReady() {
        // Readiness reflects only SDK initialization, not whether a bid or loaded ad exists.
        return AdcaffepandaInit.isInitialized();
    }

    public static void initializeSDK(Application context, Runnable adInitCallbackRunnable) {
        // The context argument is not used; the init callback is handed the main handler to run
        // on.
        AdcaffepandaInit.initAndPost(adInitCallbackRunnable, ThreadHelper.Holder.instance.mainHandler);
    }

    public static boolean initSDK(Context context) {
        // Returns true without doing any work.
        return true;
    }

    @Override
    public void initAdapter() {
        config.setTiming(30 * 60, 100, 5);
    }

    public static void destroyAd(AdcaffepandaRewardedVideoAdapter adapter) {
        // Release needs both a view and no load in progress; because the field is set to null
        // below, a second call finds null and does nothing.
        if (adapter.rewardedVideoView != null && !adapter.loadStarted) {

            // The snapshot branch only logs placement name, first id and eCPM; neither branch
            // changes state.
            if (adapter.configSnapshot != null) {
                Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "placement name = " + adapter.configSnapshot.adInfo.name + " placement id  = " + adapter.configSnapshot.ids[0] + " ecpm = " + adapter.configSnapshot.ecpm);
                String vendorName = adapter.config.adInfo.name;
                String placementId = adapter.configSnapshot.ids[0];
            } else {
                String vendorName = adapter.config.adInfo.name;
            }
            // The SDK is told the bid lost, with empty strings and 0, before the view is released
            // and the field is cleared.
            adapter.rewardedVideoView.notifyLoss(adapter.config.placement, "", 0, "");
            adapter.rewardedVideoView.release();
            adapter.rewardedVideoView = null;
        }
    }


    public AdcaffepandaRewardedVideoAdapter(Context context, VendorConfig config) {
        super(context, config);
    }


    @Override
    public void onLoadStart() {
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The field is set before any bid check, so cancel can release this view even when
                // the bid then fails.
                rewardedVideoView = new RewardedVideoView(appContext, null);
                RewardedVideoView ad = rewardedVideoView;
                String placementId = config.ids[0];
                BidRequestListener bidRequestListener = bidListener;
                // A failed view init is sent through the same bid listener, so it surfaces as a
                // code 90 failure.
                if (!ad.isInitSuccess) {
                    Log.e("AdCaffe", "rewardedvideo View init failed.");
                    bidRequestListener.onFail(new Exception("Rewardedvideo view init failed"));
                } else {
                    ad.bidRequestListener = bidRequestListener;
                    ad.placementId = placementId;
                    try {
                        // Take the cached bid for this placement
                        AdCache adCache = AdCache.getInstance();
                        String key = ad.placementId;
                        AdEntry adEntry;
                        // Get and remove happen together under videoLock, so each cached bid is
                        // consumed once; a second lookup for the same key gets null.
                        synchronized (adCache.videoLock) {
                            adEntry = adCache.videoCache.get(key);
                            adCache.videoCache.remove(key);
                        }
                        if (adEntry == null) {
                            ad.bidRequestListener.onFail(new Exception("No reward video ad bid"));
                        } else {
                            // The cached bid's ad, price and buyer type are copied onto the view,
                            // then onResponse is called directly on this thread instead of by the
                            // SDK.
                            Ad bidAd = adEntry.ad;
                            ad.ad = bidAd;
                            ad.price = bidAd.price;
                            ad.buyerType = bidAd.buyertype;
                            ad.bidRequestListener.onResponse(ad);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception during the cache lookup is printed and reported as a bid
                        // failure.
                        ad.bidRequestListener.onFail(e);
                    }
                }
            }
        });
    }


    @Override
    public void cancel() {
        // After the base class cancels, release is posted to the main handler, where the view is
        // created and loaded.
        super.cancel();
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                destroyAd(AdcaffepandaRewardedVideoAdapter.this);
            }
        });
    }

    @Override
    public void doLoad() {
        // This first check runs on the caller's thread; it is repeated inside the posted runnable
        // because the field can change before that runs.
        if (rewardedVideoView == null) {
            Logger.logError("Adcaffepanda interstitial adapter should bid before loading");
            ErrorInfo err = new ErrorInfo(1,
                    "Adcaffepanda interstitial adapter should bid before loading");
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(this, err));
            }
            return;
        }
        final VendorConfig config = this.config;
        // An empty id list fails with code 15.
        if (config.ids.length <= 0) {
            Logger.logError("Adcaffe RewardedVideo Adapter onLoad() must have plamentId");
            ErrorInfo err = CommonUtils.createErrorInfo(15);
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(this, err));
            }
            return;
        }

        // If CommonUtils.canLoadAd rejects the placement's adInfo, loading fails with code 14
        // before anything is posted.
        if (!CommonUtils.canLoadAd(this.appContext, config.adInfo)) {
            ErrorInfo err = CommonUtils.createErrorInfo(14);
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(this, err));
            }
            return;
        }

        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A view released between the earlier check and this runnable is reported with
                    // code 91.
                    if (rewardedVideoView == null) {
                        ErrorInfo err = new ErrorInfo(91, "adcaffe must bidding");
                        Handler handler = AdcaffepandaRewardedVideoAdapter.this.handler;
                        if (handler != null) {
                            handler.post(new FailureNotifier(AdcaffepandaRewardedVideoAdapter.this, err));
                        }
                        return;
                    }
                    // Set before onWin and preload; since destroyAd also runs on the main handler,
                    // any expiry or cancel that runs after this point leaves the view in place.
                    loadStarted = true;
                    onWin();

                    // Stored before preload is called, so onLoaded, which runs later on this
                    // handler, reads the bid's price.
                    price = rewardedVideoView.getPrice();
                    rewardedVideoView.setRewardedvideoAdListener(adListener);
                    rewardedVideoView.preload();

                } catch (Throwable t) {
                    // Any throwable from the steps above, including from onWin, is reported as
                    // code 9 with its full stack trace.
                    ErrorInfo errorInfo = new ErrorInfo(9, "Unexpected exception " + Log.getStackTraceString(t));
                    Handler handler = AdcaffepandaRewardedVideoAdapter.this.handler;
                    if (handler != null) {
                        handler.post(new FailureNotifier(AdcaffepandaRewardedVideoAdapter.this, errorInfo));
                    }
                }
            }
        });
    }

}
