/*
 * Loads a Kuaishou rewarded video ad through the vendor SDK and reports the outcome to the
 * adapter's handler. doLoad first checks on the calling thread that a placement id exists and that
 * CommonUtils allows a load now. It then moves to the shared work handler, builds a KsScene from
 * the first id and starts the request. The shared rewardVideoAdListener turns the SDK callback
 * into either a FinishedResultTask holding one wrapped ad or a FailureNotifier. Readiness depends
 * on the global KuaishouInit state, not on anything held by an instance.
 */
package net.vallara.ads.adadapter.KuaishouRewardedVideoAdapter;

import ad.core.FailureNotifier;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import ad.core.AdAdapter;
import ad.core.FinishedResultTask;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.init.KuaishouInit;
import ad.kuaishou.reward.KuaishouRewardedVideoAd;

public class KuaishouRewardedVideoAdapter extends AdAdapter
{
    /**
     Constructor for Adapter.
     */
    public KuaishouRewardedVideoAdapter(Context context, VendorConfig config)
    {
        super(context, config);
    }

    /**
     @param application application
     @param initListener callback after initialization
     */
    public static void initializeSDK(Application application, Runnable initListener)
    {
        // Initialization is handed to KuaishouInit together with the shared work handler, so the
        // init work and the listener are queued on the same thread that later runs loads.
        KuaishouInit.postOrInit(initListener, ThreadHelper.Holder.instance.workHandler);
    }

    /**
     @param context context
     @return always true
     */
    public static boolean initSDK(final Context context)
    {
        return true;
    }

    /**
     Whether this Adapter has initialized the SDK successfully and then ready to load ad.

     @return boolean
     */
    @Override
    public boolean isReady()
    {
        // Readiness is read from process-wide KuaishouInit state, so every instance of this
        // adapter reports the same value.
        return KuaishouInit.isInitialized();
    }

    /**
     Overrides vendor's default timeout configuration.
     */
    @Override
    public void initAdapter()
    {
        config.setTiming(60 * 60, 100, 5);
    }

    /**
     Checks the configuration, invokes the vendor SDK to load the ad and posts the loaded ad or the error to the handler.
     */
    @Override
    public void doLoad()
    {
        // Every early exit here posts its failure only when a handler is set; with a null handler
        // the load ends silently, with no result and no error.
        if (config.ids.length <= 0)
        {
            Logger.logError("kuaishou rewardedvideo Adapter onLoad() must have plamentId");
            ErrorInfo errorTask = CommonUtils.createErrorInfo(15);
            if (null != handler)
            {
                FailureNotifier failureNotifier = new FailureNotifier(KuaishouRewardedVideoAdapter.this, errorTask);
                handler.post(failureNotifier);
            }
            return;
        }

        // 检测配置与时间间隔
        if (!CommonUtils.canLoadAd(appContext, config.adInfo))
        {
            ErrorInfo errorTask = CommonUtils.createErrorInfo(14);
            if (null != handler)
            {
                FailureNotifier failureNotifier = new FailureNotifier(KuaishouRewardedVideoAdapter.this, errorTask);
                handler.post(failureNotifier);
            }
            return;
        }
        // 开始加载
        ThreadHelper.Holder.instance.workHandler.post(new Runnable()
        {

            @Override
            public void run()
            {
                KsLoadManager mLoadManager = KsAdSDK.getLoadManager();

                // scene stays null if anything in the try block throws, and the null check below
                // then stops the load after the failure is posted.
                KsScene scene = null;
                try
                {
                    // Only the first placement id is used. The id must parse as a long: "12345"
                    // becomes 12345, while "abc" throws NumberFormatException and is caught below.
                    String placementId = config.ids[0];
                    long id = Long.parseLong(placementId);
                    Logger.printLog(Log.DEBUG, "KuaishouRewardedVideoAdapter", "placementId" + placementId + ",id" + id);
                    scene = new KsScene.Builder(id)
                            .build();
                } catch (Throwable rewardError)
                {
                    Logger.logDebug("kuaishou Rewarded Video Long.parseLong ====> errorMsg = " + rewardError.getMessage());
                    ErrorInfo errorTask = CommonUtils.createThirdPartyError("kuaishouRewardedVideo", rewardError.getMessage());
                    if (null != handler)
                    {
                        FailureNotifier failureNotifier = new FailureNotifier(KuaishouRewardedVideoAdapter.this, errorTask);
                        handler.post(failureNotifier);
                    }

                }



                // A null scene means the catch block has already posted a failure, so returning
                // here avoids a second report.
                if (null == scene)
                {
                    return;
                }

                // The outcome arrives later on rewardVideoAdListener, not from this call.
                mLoadManager.loadRewardVideoAd(scene, rewardVideoAdListener);

                // onWin runs as soon as the request is issued, before the SDK reports success or
                // error.
                onWin();

            }
        });

    }

    /**
     * One listener instance serves every load made by this adapter, and each callback reports
     * through whatever handler is set when it fires.
     */
    public KsLoadManager.RewardVideoAdListener rewardVideoAdListener = new KsLoadManager.RewardVideoAdListener()
    {
        @Override
        public void onError(int code, String message)
        {
            // The SDK error code is only logged; the posted ErrorInfo carries just the message.
            Logger.logDebug("kuaishou Rewarded Video onError ====> errorCode = " + code + " errorMsg = " + message);
            ErrorInfo errorTask = CommonUtils.createThirdPartyError("kuaishouRewardedVideo", message);
            if (null != handler)
            {
                FailureNotifier failureNotifier = new FailureNotifier(KuaishouRewardedVideoAdapter.this, errorTask);
                handler.post(failureNotifier);
            }
        }

        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list)
        {
            // Only the first ad is wrapped and any others are ignored. A null or empty list posts
            // a failure.
            if (null != list && list.size() > 0)
            {
                KsRewardVideoAd temp = list.get(0);

                KuaishouRewardedVideoAd finalAd = new KuaishouRewardedVideoAd(config, temp);
                // The result task takes a list, so the single wrapped ad is put into a one-element
                // list.
                ArrayList finishedAds = new ArrayList<>();
                finishedAds.add(finalAd);
                if (null != handler)
                {
                    FinishedResultTask resultTask = new FinishedResultTask(KuaishouRewardedVideoAdapter.this, finishedAds);
                    handler.post(resultTask);
                }
            }
            else
            {
                ErrorInfo errorTask = CommonUtils.createThirdPartyError("kuaishouRewardedVideo", "no ad returned");
                if (null != handler)
                {
                    FailureNotifier failureNotifier = new FailureNotifier(KuaishouRewardedVideoAdapter.this, errorTask);
                    handler.post(failureNotifier);
                }
            }

        }
    };


}
