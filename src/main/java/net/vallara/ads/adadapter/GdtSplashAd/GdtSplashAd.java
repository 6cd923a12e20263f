/*
 * Fetches and shows a GDT splash ad in a caller-supplied container, turning SplashADListener
 * events into AbstractAd notifications. onLoad fails early when the SDK is not initialised or the
 * slot id is empty. After that, every outcome arrives through the listener: loaded maps to
 * matched, present to load finished, exposure to displayed, and click and dismiss to their own
 * notifications. Ticks are only logged.
 */
package net.vallara.ads.adadapter.GdtSplashAd;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.common.CommonUtils;
import ad.core.AbstractAd;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import app.ads.init.GdtInit;

public class GdtSplashAd extends AbstractAd {

    public static final int DEFAULT_INDEX = 0;

    public GdtSplashAd(VendorConfig config) {
        super(config);
    }

    @Override
    public void onLoad(Activity activity, ViewGroup containerView) {

        // Initialisation is requested with no runnable and no handler, and the state is read
        // straight afterwards. If isInitialized is still false at that point, this load fails with
        // an adapter init error instead of waiting.
        GdtInit.initAndPost(null, null);
        Logger.logError("GdtAdCommon.isAlreadyInit()   " + GdtInit.isInitialized());
        if (!GdtInit.isInitialized()) {
            notifyFailed(CommonUtils.createAdapterInitError(vendorConfig.adInfo.name));
            return;
        }

        // Only the first configured id is used. A null or empty value fails with error 15, the
        // same code the adapters use for a missing placement id.
        String slotId = getVendorConfig().ids[DEFAULT_INDEX];
        if (TextUtils.isEmpty(slotId)) {
            ErrorInfo error = CommonUtils.createErrorInfo(15);
            notifyFailed(error);
            return;
        }
        SplashADListener mSplashADListener = new SplashADListener() {

            @Override
            public void onADDismissed() {
                Logger.printLog(Log.DEBUG, "AcbGdtSplash", "onADDismissed()");
                notifyAdDissmissed(GdtSplashAd.this);
            }

            @Override
            public void onNoAD(AdError error) {
                Logger.printLog(Log.DEBUG, "AcbGdtSplash", "onNoAD()");
                // The message is built from the SDK error. For example, code 7 with message
                // "timeout" becomes "Gdt Error code 7 Error msg timeout". A null error keeps this
                // fallback text.
                String msg = "Gdt Error null";
                if (error != null) {
                    msg = new StringBuilder().append("Gdt Error code ").append(error.getErrorCode()).append(" Error msg ").append(error.getErrorMsg()).toString();
                }
                notifyFailed(CommonUtils.createThirdPartyError("GdtSplash", msg));

            }

            @Override
            public void onADPresent() {
                Logger.printLog(Log.DEBUG, "AcbGdtSplash", "onADPresent()");
                notifyAdLoadFinished();
            }

            /* (non-Javadoc)
             * @see com.qq.e.ads.splash.SplashADListener#onADClicked()
             */
            @Override
            public void onADClicked() {
                Logger.printLog(Log.DEBUG, "AcbGdtSplash", "onADClicked()");
                notifyAdClicked(GdtSplashAd.this);
            }

            /* (non-Javadoc)
             * @see com.qq.e.ads.splash.SplashADListener#onADTick(long)
             */
            @Override
            public void onADTick(long millisUntilFinished) {
                Logger.printLog(Log.DEBUG, "AcbGdtSplash", "onADTick()");
            }

            /* (non-Javadoc)
             * @see com.qq.e.ads.splash.SplashADListener#onADExposure()
             */
            @Override
            public void onADExposure() {
                Logger.printLog(Log.DEBUG, "AcbGdtSplash", "onAdShow()");
                notifyAdDisplayed(GdtSplashAd.this);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                Logger.printLog(Log.DEBUG, "AcbGdtSplash", "onADLoaded()");
                notifyAdMatched();
            }
        };
        // A fresh listener is created for each load and handed to the SDK along with the value
        // 5000. fetchAndShowIn then renders into containerView, so the container must already be
        // attached by the caller.
        new SplashAD(activity, slotId, mSplashADListener, 5000).fetchAndShowIn(containerView);

    }

}
