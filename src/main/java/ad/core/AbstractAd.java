/*
 * Base class for splash-style ad adapters. A reflective factory builds the concrete subclass from
 * a VendorConfig. loadAd checks connectivity and the allowed network type, arms a timeout, stamps
 * the start time and hands off to the subclass's onLoad. Subclasses report outcomes through the
 * notify methods, which log, post tracking events and forward to the SplashListener. The shared
 * finished flag makes notifyFailed and notifyAdLoadFinished no-ops after the first completion, and
 * failed blocks later click and dismiss callbacks. getETLVendor packs vendor identity, eCPM and,
 * when both timestamps are set, load timing and status into an AdReport.
 */
package ad.core;

import android.app.Activity;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;

import app.ads.util.AdHelper;
import app.common.CommonUtils;
import app.helpers.AppHelpers;
import app.ads.config.ConfigManager;
import app.progress.DelayedTask;
import app.session2.SessionState;
import ad.tracking.event.AdReport;
import ad.tracking.event.EtlParamsUtils;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ads.splash.SplashListener;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import net.vallara.AcbAdsProvider;

public abstract class AbstractAd
        extends BaseAd {
    /**
     * Set by load finish, failure or display; together with a nonzero startTime it lets
     * getETLVendor include timing.
     */
    public long finishTime;
    /**
     * Set only by notifyFailed; once true, click and dismiss notifications are ignored.
     */
    public boolean failed;
    public boolean finished;
    public SplashListener listener;
    public long startTime;
    /**
     * Holds "default", then "match" after notifyAdMatched or "code#message" after notifyFailed;
     * reported as errorMsg.
     */
    public String status = "default";
    /**
     * Armed in loadAd and cancelled and nulled by whichever completion path runs first.
     */
    public DelayedTask timeoutTimer;
    public String title;
    public String desc;

    /**
     * Returns null for a null config, or when the constructor lookup or instantiation throws (a
     * null class from the loader also ends here via the caught exception); the subclass needs a
     * public constructor taking VendorConfig.
     */
    public static AbstractAd createAcbSplashAd(VendorConfig config) {
        if (config == null) {
            return null;
        }
        Class clz = AdapterLoader.classForVendorType(config.adInfo.name);
        try {
            Constructor con = clz.getConstructor(VendorConfig.class);
            return (AbstractAd) con.newInstance(config);
        } catch (Throwable th) {
            try {
                th.printStackTrace();
                return null;
            } catch (Throwable e) {
                return null;
            }
        }
    }

    /**
     * Each field write is preceded by copyOnWrite, and requireNonNull makes a null vendor, vendor
     * name or placement id throw rather than be stored.
     */
    public AdReport getETLVendor() {
        AdReport.AdReportBuilder builder = (AdReport.AdReportBuilder) AdReport.defaultInstance.toBuilder();
        // first is stored as vendor and second as vendorName.
        Pair<String, String> vendorTypeAndNamePair = AdapterLoader.splitVendorType(this.getVendorConfig().adInfo.name);
        String vendor = vendorTypeAndNamePair.first;
        builder.copyOnWrite();
        Objects.requireNonNull(vendor);
        builder.instance.vendor = vendor;
        String vendorName = vendorTypeAndNamePair.second;
        builder.copyOnWrite();
        Objects.requireNonNull(vendorName);
        builder.instance.vendorName = vendorName;
        String vendorPlacementId = this.getVendorConfig().getIdsKey();
        builder.copyOnWrite();
        Objects.requireNonNull(vendorPlacementId);
        builder.instance.vPlacementId = vendorPlacementId;
        double ecpm = this.getVendorConfig().ecpm;
        builder.copyOnWrite();
        builder.instance.ecpm = ecpm;
        // If loadAd failed before reaching onLoad, startTime is still 0, so timing and status are
        // left out of the report.
        if (startTime != 0 && finishTime != 0) {
            builder.copyOnWrite();
            builder.instance.loadStartTs = startTime;
            builder.copyOnWrite();
            builder.instance.loadEndTs = finishTime;
            String errorMsg = status;
            builder.copyOnWrite();
            Objects.requireNonNull(errorMsg);
            builder.instance.errorMsg = errorMsg;
        }
        return builder.build();
    }

    /**
     * Reads adAdapter/<lowercased vendor name>/loadTimeOut with a 6000 ms default; Locale.ENGLISH
     * keeps lowercasing the same on every device locale.
     */
    public int getLoadTimeout() {
        return ConfigManager.getConfigInt(6000, "adAdapter", vendorConfig.adInfo.name.toLowerCase(Locale.ENGLISH), "loadTimeOut");
    }


    /**
     * Failure codes used here: 12 when there is no connection, 13 when the network type is not
     * allowed, 19 on timeout, and 9 when onLoad throws.
     */
    public void loadAd(Activity activity, ViewGroup container, SplashListener listener) {
        Logger.logAd(vendorConfig.describe() + "   loadad");
        this.listener = listener;
        NetworkInfo networkInfo = CommonUtils.getActiveNetworkInfo2();
        boolean connected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (!connected) {
            notifyFailed(CommonUtils.createErrorInfo(12));
            return;
        }
        // Network info is queried again, so a null result here also fails with code 13.
        NetworkInfo activeNetworkInfo = CommonUtils.getActiveNetworkInfo2();
        if (activeNetworkInfo != null && vendorConfig.isNetworkAllowed(activeNetworkInfo.getType())) {
            // Fail the load if it has not finished within the configured timeout.
            this.timeoutTimer = new DelayedTask();
            this.timeoutTimer.postDelayed(new Runnable() {
                public void run() {
                    AbstractAd.this.notifyFailed(CommonUtils.createErrorInfo(19));
                }
            }, getLoadTimeout());

            // The timer is already armed, so the code 9 failure below also cancels it through
            // notifyFailed.
            try {
                AdHelper.getPlacementParams(vendorConfig).put("ad_type", vendorConfig.owner.adType);
                // Set just before onLoad, so failures on the earlier paths leave it at 0.
                this.startTime = System.currentTimeMillis();
                onLoad(activity, container);
                return;
            } catch (Exception e) {
                StringBuilder message = AppHelpers.newBuilderString("Unexpected exception ");
                message.append(Log.getStackTraceString(e));
                notifyFailed(new ErrorInfo(9, message.toString()));
                return;
            }
        } else {
            notifyFailed(CommonUtils.createErrorInfo(13));
        }
    }

    /**
     * Records clickTimestamp, logs the click together with the showTimestamp from
     * notifyAdDisplayed, updates session state, then passes ad to the listener's onReady.
     */
    public void notifyAdClicked(AbstractAd ad) {
        if (failed) {
            return;
        }
        Logger.logAd(vendorConfig.describe() + "   AdClicked  ");
        HashMap<String, String> params = AdHelper.getPlacementParams(vendorConfig);
        this.clickTimestamp = System.currentTimeMillis();
        params.put("ad_type", getVendorConfig().owner.adType);
        EtlParamsUtils.logAdClick(waterfallId, extraInfo, strategyKey, showTimestamp, getVendorConfig(), strategyId);
        AcbAdsProvider.countClick();
        SessionState.postAdClickUpdate(params, getAdMetaInfo(), this.clickTimestamp);
        SplashListener splashListener = this.listener;
        if (splashListener != null) {
            splashListener.onReady(ad);
        }
    }


    /**
     * Sets showTimestamp and strategyKey from the current activity name before logging the
     * impression and its callback. The listener's onFinish runs on every call, even after a
     * finish; the finished flag only gates the timer cancel below.
     */
    public void notifyAdDisplayed(AbstractAd ad) {
        Logger.logAd(vendorConfig.describe() + "   AdDisplayed  ");
        showTimestamp = System.currentTimeMillis();
        AdHelper.getPlacementParams(vendorConfig).put("ad_type", vendorConfig.owner.adType);
        strategyKey = GlobalState.currentActivityName;
        EtlParamsUtils.logAdImpression(waterfallId, strategyKey, extraInfo, getVendorConfig(), strategyId);
        finishTime = System.currentTimeMillis();
        showTimestamp = System.currentTimeMillis();
        EtlParamsUtils.logAdImpressionCallback(waterfallId, strategyKey, extraInfo, getVendorConfig(), strategyId);
        AcbAdsProvider.countShow();
        SplashListener splashListener = this.listener;
        if (splashListener != null) {
            splashListener.onFinish(ad);
        }
        if (this.finished) {
            return;
        }
        this.finished = true;
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
    }


    /**
     * Dismissal is forwarded to onClose unless the load already failed.
     */
    public void notifyAdDissmissed(AbstractAd ad) {
        if (failed) {
            return;
        }
        Logger.logAd(vendorConfig.describe() + "   AdDissmissed  ");
        SplashListener splashListener = this.listener;
        if (splashListener != null) {
            splashListener.onClose(ad);
        }
    }

    /**
     * Success path: it only marks completion and stops the timer, without calling the listener.
     */
    public void notifyAdLoadFinished() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.finishTime = System.currentTimeMillis();
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
    }

    public void notifyAdMatched() {
        this.status = "match";
    }

    /**
     * Only the first completion counts. For example, a timeout arriving after notifyAdLoadFinished
     * is dropped here, and a code 19 error with a long message becomes "19#…" cut to 50
     * characters.
     */
    public void notifyFailed(ErrorInfo error) {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.failed = true;
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
        Logger.logAd(vendorConfig.describe() + ", failed:  " + error);
        AdHelper.getPlacementParams(vendorConfig).put("ad_type", vendorConfig.owner.adType);

        this.finishTime = System.currentTimeMillis();

        // Status is reported as "code#message", capped at 50 characters.
        this.status = error.code + "#" + error.message;
        if (this.status.length() > 50) {
            this.status = this.status.substring(0, 50);
        }

        // The listener is called after status and finishTime are set, so a report built inside
        // onError already sees them.
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }

    /**
     * The value is passed as extraInfo to the click and impression tracking calls.
     */
    public void setAdChance(String adChance) {
        this.extraInfo = adChance;
    }

    public AbstractAd(VendorConfig config) {
        super(config);
    }

    /**
     * Identity comparison only; two distinct instances are never equal.
     */
    public boolean equalsAd(Object other) {
        if (this == other) {
            return true;
        }
        return false;
    }

    /**
     * Clearing listener makes the notify methods skip all listener callbacks after release.
     */
    @Override
    public void doRelease() {
        super.doRelease();
        this.listener = null;
    }

    /**
     * Subclass starts the vendor load and should end it with notifyAdLoadFinished or notifyFailed;
     * otherwise the timeout fails it with code 19.
     */
    public abstract void onLoad(Activity activity, ViewGroup viewGroup);

    public String getAdTitle() {
        return title;
    }

    public void setAdTitle(String title) {
        this.title = title;
    }

    public String getAdDesc() {
        return desc;
    }

    public void setAdDesc(String desc) {
        this.desc = desc;
    }
}
