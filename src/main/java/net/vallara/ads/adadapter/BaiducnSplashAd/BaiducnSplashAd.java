/*
 * Shows a Baidu splash ad inside a caller-supplied container and passes the SDK's lifecycle
 * callbacks on to the notify methods of AbstractAd. onLoad moves to the main-thread handler and
 * rejects a null activity, an empty id list or a load that CommonUtils refuses. It then constructs
 * a SplashAd with the first id, and no reference to that object is kept. A presented ad reports a
 * match and a display together, while click, dismissal and failure each map onto one matching
 * notification.
 */
package net.vallara.ads.adadapter.BaiducnSplashAd;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.MobadsPermissionSettings;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

import app.common.CommonUtils;
import ad.core.AbstractAd;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class BaiducnSplashAd extends AbstractAd {

    public BaiducnSplashAd(VendorConfig adInfo) {
        super(adInfo);
    }

    @Override
    public void onLoad(final Activity activity, final ViewGroup adContainer) {

        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked first because both canLoadAd and SplashAd are given the activity; a null
                // one reports code 23.
                if (activity == null) {
                    Logger.logError("Baidu splash onLoad() must have activity");
                    ErrorInfo errorInfo = CommonUtils.createErrorInfo(23);
                    notifyFailed(errorInfo);
                    return;
                }

                if (vendorConfig.ids.length < 1) {
                    Logger.logError("Baidu splash onLoad() must have plamentId");
                    notifyFailed(CommonUtils.createErrorInfo(15));
                    return;
                }

                if (!CommonUtils.canLoadAd(activity, vendorConfig.adInfo)) {
                    notifyFailed(CommonUtils.createErrorInfo(14));
                    return;
                }
                // Ids after index 0 are ignored.
                String mPlacementId = vendorConfig.ids[0];
                MobadsPermissionSettings.setPermissionReadDeviceID(true);
                MobadsPermissionSettings.setPermissionAppList(true);
                new SplashAd(activity, adContainer, new SplashAdListener() {

                    @Override
                    public void onAdClick() {
                        Log.i("BaiducnSplashAd", "onAdClick");
                        notifyAdClicked(BaiducnSplashAd.this);
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.i("BaiducnSplashAd", "onAdDismissed");
                        notifyAdDissmissed(BaiducnSplashAd.this);
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        Log.i("BaiducnSplashAd", "onAdFailed");
                        ErrorInfo errorInfo = CommonUtils.createThirdPartyError("BaiducnSplashAd", reason);
                        notifyFailed(errorInfo);
                    }

                    @Override
                    public void onAdPresent() {
                        Log.i("BaiducnSplashAd", "onAdPresent");
                        // Match is notified before display, so listeners see the ad as filled
                        // before it is shown.
                        notifyAdMatched();
                        notifyAdDisplayed(BaiducnSplashAd.this);
                    }

                    // Loading alone triggers nothing; the success notifications come only from
                    // onAdPresent.
                    @Override
                    public void onADLoaded() {

                    }
                }, mPlacementId, true);
            }
        });
    }
}
