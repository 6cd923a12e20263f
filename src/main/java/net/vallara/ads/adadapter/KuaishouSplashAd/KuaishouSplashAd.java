/*
 * Loads a Kuaishou splash screen ad and shows it inside a given container, turning SDK events into
 * this ad's notify callbacks. onLoad checks the configured app id and placement ids on the calling
 * thread, then moves to the shared work handler. There it requests SDK init, checks the init state
 * and the activity, parses the placement id and asks the load manager for a splash ad. A usable
 * ad's view replaces the container's contents, and later clicks, start, end, skip and show errors
 * are forwarded as clicked, displayed, dismissed and failed.
 */
package net.vallara.ads.adadapter.KuaishouSplashAd;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.common.CommonUtils;
import ad.core.AbstractAd;
import ad.core.VendorConfig;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.init.KuaishouInit;

public class KuaishouSplashAd extends AbstractAd
{

    public KuaishouSplashAd(VendorConfig vendorConfig)
    {
        super(vendorConfig);
    }

    public static final int SPLASH_FLAG;

    static
    {
        SPLASH_FLAG = 0;
    }

    /**
     * Every failure path calls notifyFailed and returns, so a single onLoad reports at most one
     * load failure before the ad is shown.
     */
    @Override
    public void onLoad(final Activity activity, final ViewGroup container)
    {
        // The app id is read with "" as the default, so a missing key and an empty value both fail
        // here.
        String appID = CommonUtils.getStringOrDefault(CommonUtils.configs,"", "kuaishousplash", "appid");
        if(TextUtils.isEmpty(appID))
        {
            Logger.logError("Kuaishou Splash Adapter onLoad() must have appId");
            notifyFailed(CommonUtils.createErrorInfo(15));
            return;
        }

        // Only the presence of an id is checked here; whether it parses as a number is checked
        // later on the work thread.
        if (vendorConfig.ids.length <= 0)
        {
            Logger.logError("Kuaishou Splash Adapter onLoad() must have plamentId");

            notifyFailed(CommonUtils.createErrorInfo(15));
            return;
        }

        // Everything after the config checks, including SDK init, runs on the shared work handler.
        ThreadHelper.Holder.instance.workHandler.post(new Runnable()
        {

            @Override
            public void run()
            {

                // Init is requested with no callback and no handler, and the state is read right
                // after; if init is not complete by then, the load fails rather than waiting.
                KuaishouInit.initAndPost(null, null);
                Logger.logDebug("KuaishouAdCommon.isAlreadyInit()   " + KuaishouInit.isInitialized());

                if (!KuaishouInit.isInitialized())
                {
                    notifyFailed(CommonUtils.createAdapterInitError(vendorConfig.adInfo.name));
                    return;
                }

                // The activity is checked only after init, so init is still requested even when
                // there is nothing to show the ad in.
                if (activity == null) {
                    notifyFailed(CommonUtils.createErrorInfo(23));
                    return;
                }


                long posId;
                try
                {
                    // Only the first id is used; "10001" parses to 10001, while "10a" throws and
                    // fails the load with a fixed message.
                    posId = Long.parseLong(vendorConfig.ids[0]);
                }
                catch (Throwable throwable)
                {
                    notifyFailed(CommonUtils.createThirdPartyError("KuaishouSplash", "Long.parseLong Throwable"));
                    return;
                }



                Logger.logDebug("AcbKuaishouSplashAdposId : " + posId);
                KsScene scene = new KsScene.Builder(posId)
                        .build();
                // If the SDK returns no load manager, the load fails instead of throwing.
                if (KsAdSDK.getLoadManager() != null) {
                    KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            Logger.logDebug("Kuaishou Splash onError ====> errorCode = " + code +  " , errorMsg = " + msg);
                            notifyFailed(CommonUtils.createThirdPartyError("KuaishouSplash", msg));
                        }

                        @Override
                        public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                            // A null ad or one that reports isAdEnable false fails the load instead
                            // of being shown.
                            if (ksSplashScreenAd != null && ksSplashScreenAd.isAdEnable()) {
                                // getView builds the splash view for this activity, and the
                                // listener passed here maps each later SDK event onto a notify
                                // call.
                                View view = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        Logger.printLog(Log.DEBUG, "AcbKuaishouSplashAd", "onAdClicked");
                                        notifyAdClicked(KuaishouSplashAd.this);
                                    }

                                    @Override
                                    public void onAdShowEnd() {
                                        Logger.printLog(Log.DEBUG, "AcbKuaishouSplashAd", "onAdShowEnd");
                                        // Both a normal end and a skip report dismissed, so
                                        // callers see the same event however the splash closes.
                                        notifyAdDissmissed(KuaishouSplashAd.this);
                                    }

                                    @Override
                                    public void onAdShowError(int code, String message) {
                                        Logger.printLog(Log.DEBUG, "AcbKuaishouSplashAd", "onAdShowError");
                                        // A show error after a successful load is reported through
                                        // the same notifyFailed used for load failures.
                                        notifyFailed(CommonUtils.createThirdPartyError("KuaishouSplash", message));
                                    }

                                    @Override
                                    public void onAdShowStart() {
                                        Logger.printLog(Log.DEBUG, "AcbKuaishouSplashAd", "onAdShowStart");
                                        notifyAdDisplayed(KuaishouSplashAd.this);
                                    }

                                    @Override
                                    public void onSkippedAd() {
                                        Logger.printLog(Log.DEBUG, "AcbKuaishouSplashAd", "onSkippedAd");
                                        notifyAdDissmissed(KuaishouSplashAd.this);
                                    }
                                });

                                // The container is emptied first so the splash view is its only
                                // child, then added filling the container in both directions.
                                container.removeAllViews();
                                view.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                container.addView(view);
                            } else {
                                Logger.logDebug("Kuaishou Splash onError ====> 快手的广告不可用");
                                notifyFailed(CommonUtils.createThirdPartyError("KuaishouSplash", "Kuaishou Splash onError ====> 快手的广告不可用"));
                            }

                        }
                    });
                } else {
                    notifyFailed(CommonUtils.createThirdPartyError("KuaishouSplash", "getLoadManager null"));
                }
            }
        });

    }

}
