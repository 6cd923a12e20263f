/*
 * Loads a Toutiao express ad in one of three forms (native express, interstitial express or banner
 * express) and reports the result to the adapter's handler. doLoad checks, in order, the
 * configured app id, app name, placement ids and CommonUtils' load gate on the calling thread,
 * posting a failure and stopping at the first that fails. On the shared work handler it reads
 * materialType from the config extras, builds an AdSlot whose sizes depend on that type and on the
 * configured size pair, calls onWin, and starts the matching SDK load. Interstitial and banner
 * results are posted as soon as the ad list arrives, while the native form posts only after the
 * first ad renders.
 */
package net.vallara.ads.adadapter.ToutiaoBannerAdapter;

import ad.core.FailureNotifier;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import ad.core.AdAdapter;
import ad.core.FinishedResultTask;
import ad.core.VendorConfig;
import app.ads.config.ConfigManager;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.init.ToutiaoInit;
import ad.toutiao.banner.ToutiaoBannerAd;

public class ToutiaoBannerAdapter extends AdAdapter
{
    /**
     Constructor for Adapter.
     */
    public ToutiaoBannerAdapter(Context context, VendorConfig config)
    {
        super(context, config);
    }

    /**
     @param application application
     @param initListener callback after initialization
     */
    public static void initializeSDK(Application application, Runnable initListener)
    {
        // Initialization is handed to ToutiaoInit with the shared work handler, so init and its
        // listener run on the same thread that later runs loads.
        ToutiaoInit.postOrInit(initListener, ThreadHelper.Holder.instance.workHandler);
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
        // Readiness comes from process-wide ToutiaoInit state, so all instances of this adapter
        // report the same value.
        return ToutiaoInit.isInitialized();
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
        // appName is read before the app id check but tested only after it, so a missing app id is
        // reported first when both are absent.
        String appName = ConfigManager.getConfigString("", "adAdapter", "toutiaobanner", "appname");

        // Both strings come from ConfigManager with "" as the default, so a missing key and an
        // empty value fail the same way.
        if (TextUtils.isEmpty(ConfigManager.getConfigString("", "adAdapter", "toutiaobanner", "appid")))
        {
            Logger.logError("Toutiao Banner Adapter onLoad() must have appId");

            ErrorInfo errorTask = CommonUtils.createErrorInfo(15);
            if (null != handler)
            {
                FailureNotifier failureNotifier = new FailureNotifier(ToutiaoBannerAdapter.this, errorTask);
                // As with every failure in this adapter, the notifier is posted only when a
                // handler is set; with a null handler the load ends silently.
                handler.post(failureNotifier);
            }
            return;
        }

        if (TextUtils.isEmpty(appName))
        {
            Logger.logError("Toutiao Banner Adapter onLoad() must have appName");

            ErrorInfo errorTask = CommonUtils.createErrorInfo(15);
            if (null != handler)
            {
                FailureNotifier failureNotifier = new FailureNotifier(ToutiaoBannerAdapter.this, errorTask);
                handler.post(failureNotifier);
            }
            return;
        }
        // Only the presence of an id is checked here; the first id is later passed to the SDK as a
        // string without parsing.
        if (config.ids.length <= 0)
        {
            Logger.logError("Toutiao Banner Adapter onLoad() must have plamentId");
            ErrorInfo errorTask = CommonUtils.createErrorInfo(15);
            if (null != handler)
            {
                FailureNotifier failureNotifier = new FailureNotifier(ToutiaoBannerAdapter.this, errorTask);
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
                FailureNotifier failureNotifier = new FailureNotifier(ToutiaoBannerAdapter.this, errorTask);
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


                // materialType defaults to "banner"; "native" and "interstitial" select their own
                // slot and load call, and any other value, including the default, takes the banner
                // path.
                String adtype = CommonUtils.getStringOrDefault(config.extras, "banner", "materialType");

                boolean isnative = adtype.equals("native");


                // The size pair is read as width from min and height from max. The native slot
                // uses them as the image size, and the banner path compares them with 16x9, 6x5
                // and 6x4 to choose its sizes.
                int width = config.getSize().min;
                int height = config.getSize().max;


                // A new TTAdNative is created from the application context on every load.
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(appContext);
                AdSlot adSlot;

                float win_w;
                float win_h;
                int pic_w;
                int pic_h;


                if (isnative)
                {
                    {
                        // Native slots ask for one ad with the configured image size and an
                        // express width of 300 with height 0.
                        adSlot = new AdSlot.Builder()
                                .setCodeId(config.ids[0])//广告id
                                .setSupportDeepLink(true)
                                .setAdCount(1)
                                .setImageAcceptedSize(width, height)
                                .setExpressViewAcceptedSize(300, 0)
                                .build();
                    }
                }
                else if (adtype.equals("interstitial"))
                {
                    // The interstitial express size is the screen width in dp with a 3:2 height.
                    // For example, 1080 px at density 3 gives 360 dp wide and 360 / 2 * 3 = 540 dp
                    // high.
                    final DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    float realWidth = screenWidth / dm.density;
                    float realHieght = screenWidth / dm.density / 2 * 3;

                    adSlot = new AdSlot.Builder()
                            .setCodeId(config.ids[0])//广告id
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setImageAcceptedSize(640, 320)
                            .setExpressViewAcceptedSize(realWidth, realHieght)
                            .build();
                }
                else
                {
                    // A 16x9 pair maps to fixed sizes: a 300x169 dp view and a 690x388 image.
                    if (width == 16 && height == 9)
                    {
                        win_w = 300;
                        win_h = 169;
                        pic_w = 690;
                        pic_h = 388;
                    }
                    else if (width == 6 && height == 5)
                    {

                        // A 6x5 view spans the screen width in dp minus 50, with height width * 5
                        // / 6. For example, 1080 px at density 3 gives 360 - 50 = 310 dp wide and
                        // about 258.3 dp high, with a 600x500 image.
                        final DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
                        float expressW = dm.widthPixels / dm.density - 50;
                        float expressH = expressW * 5 / 6;
                        win_w = expressW;
                        win_h = expressH;
                        pic_w = 600;
                        pic_h = 500;
                    }
                    else if (width == 6 && height == 4)
                    {

                        // A 6x4 view uses the same width rule with height width * 4 / 6. For
                        // example, 310 dp wide gives about 206.7 dp high, with a 600x400 image.
                        final DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
                        float expressW = dm.widthPixels / dm.density - 50;
                        float expressH = expressW * 4 / 6;
                        win_w = expressW;
                        win_h = expressH;
                        pic_w = 600;
                        pic_h = 400;
                    }
                    else
                    {

                        // Any other pair falls back to a 320x50 dp view and a 640x100 image.
                        win_w = 320;
                        win_h = 50;
                        pic_w = 640;
                        pic_h = 100;
                    }
                    adSlot = new AdSlot.Builder()
                            .setCodeId(config.ids[0])
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setImageAcceptedSize(pic_w, pic_h)
                            .setExpressViewAcceptedSize(win_w, win_h)       //期望模板广告view的size,单位dp
                            .build();
                }


                // onWin is called once the slot is built and before the SDK load starts, so it
                // runs whether or not an ad comes back.
                onWin();
                if (isnative)
                {
                    // In the native form only the list is received here; the result waits for the
                    // render callbacks below.
                    mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener()
                    {

                        @Override
                        public void onError(int code, String message)
                        {
                            Logger.logDebug("Toutiao Banner onError ====> errorCode = " + code + " errorMsg = " + message);
                            ErrorInfo errorTask = CommonUtils.createThirdPartyError("ToutiaoBanner", message);
                            if (null != handler)
                            {
                                FailureNotifier failureNotifier = new FailureNotifier(ToutiaoBannerAdapter.this, errorTask);
                                handler.post(failureNotifier);
                            }
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list)
                        {
                            // An empty list posts a failure and stops, so render is never called.
                            if (list.isEmpty())
                            {
                                ErrorInfo errorTask = CommonUtils.createThirdPartyError("ToutiaoBanner", "empty ad list");
                                if (null != handler)
                                {
                                    FailureNotifier failureNotifier = new FailureNotifier(ToutiaoBannerAdapter.this, errorTask);
                                    handler.post(failureNotifier);
                                }
                                return;
                            }
                            // Only the first ad is used. render() is called before the interaction
                            // listener is attached, and the outcome is reported from onRenderFail
                            // or onRenderSuccess.
                            TTNativeExpressAd ad = list.get(0);
                            ad.render();
                            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener()
                            {
                                // Click, show and dismiss events from the native express ad are
                                // received but not forwarded to this adapter's handler.
                                @Override
                                public void onAdClicked(View view, int type)
                                {

                                }

                                @Override
                                public void onAdShow(View view, int type)
                                {

                                }

                                // A render failure after a successful load is posted as a
                                // third-party error using the SDK message.
                                @Override
                                public void onRenderFail(View view, String message, int code)
                                {
                                    Logger.logDebug("Toutiao Banner onError ====> errorCode = " + code + " errorMsg = " + message);
                                    ErrorInfo errorTask = CommonUtils.createThirdPartyError("ToutiaoBanner", message);
                                    if (null != handler)
                                    {
                                        FailureNotifier failureNotifier = new FailureNotifier(ToutiaoBannerAdapter.this, errorTask);
                                        handler.post(failureNotifier);
                                    }
                                }

                                // A result is posted only when rendering gives a non-null view; a
                                // null view returns without posting a result or a failure.
                                @Override
                                public void onRenderSuccess(View view, float width, float height)
                                {

                                    //返回view的宽高 单位 dp
                                    if (null == view)
                                    {
                                        return;
                                    }

                                    {

                                        // The native wrapper holds both the rendered view and the
                                        // SDK ad, unlike the interstitial and banner wrappers,
                                        // which get only the ad.
                                        ToutiaoBannerAd finalAd = new ToutiaoBannerAd(config, view, ad);
                                        ArrayList finishedAds = new ArrayList<>();
                                        finishedAds.add(finalAd);
                                        if (null != handler)
                                        {
                                            FinishedResultTask resultTask = new FinishedResultTask(ToutiaoBannerAdapter.this, finishedAds);
                                            handler.post(resultTask);
                                        }
                                    }
                                }

                                @Override
                                public void onAdDismiss()
                                {

                                }
                            });

                        }
                    });
                }
                else
                {




                    // Interstitial and banner slots are loaded through different SDK calls but
                    // share the same result handling.
                    if (adtype.equals("interstitial"))
                    {
                        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener()
                        {

                            @Override
                            public void onError(int code, String message)
                            {
                                Logger.logDebug("Toutiao Banner onError ====> errorCode = " + code + " errorMsg = " + message);
                                ErrorInfo errorTask = CommonUtils.createThirdPartyError("ToutiaoBanner", message);
                                if (null != handler)
                                {
                                    FailureNotifier failureNotifier = new FailureNotifier(ToutiaoBannerAdapter.this, errorTask);
                                    handler.post(failureNotifier);
                                }
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list)
                            {
                                // An empty list posts a failure instead of a result.
                                if (list.isEmpty())
                                {
                                    ErrorInfo errorTask = CommonUtils.createThirdPartyError("ToutiaoBanner", "empty ad list");
                                    if (null != handler)
                                    {
                                        FailureNotifier failureNotifier = new FailureNotifier(ToutiaoBannerAdapter.this, errorTask);
                                        handler.post(failureNotifier);
                                    }
                                    return;
                                }

                                // The interstitial result is posted straight from the list,
                                // without a render step in this adapter.
                                ToutiaoBannerAd finalAd = new ToutiaoBannerAd(config, list.get(0));
                                ArrayList finishedAds = new ArrayList<>();
                                finishedAds.add(finalAd);
                                if (null != handler)
                                {
                                    FinishedResultTask resultTask = new FinishedResultTask(ToutiaoBannerAdapter.this, finishedAds);
                                    handler.post(resultTask);
                                }
                            }
                        });


                    }
                    else
                    {
                        // The banner express load uses the slot sized by the 16x9, 6x5, 6x4 or
                        // default branch above.
                        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener()
                        {

                            @Override
                            public void onError(int code, String message)
                            {
                                Logger.logDebug("Toutiao Banner onError ====> errorCode = " + code + " errorMsg = " + message);
                                ErrorInfo errorTask = CommonUtils.createThirdPartyError("ToutiaoBanner", message);
                                if (null != handler)
                                {
                                    FailureNotifier failureNotifier = new FailureNotifier(ToutiaoBannerAdapter.this, errorTask);
                                    handler.post(failureNotifier);
                                }
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list)
                            {
                                // An empty list posts a failure instead of a result.
                                if (list.isEmpty())
                                {
                                    ErrorInfo errorTask = CommonUtils.createThirdPartyError("ToutiaoBanner", "empty ad list");
                                    if (null != handler)
                                    {
                                        FailureNotifier failureNotifier = new FailureNotifier(ToutiaoBannerAdapter.this, errorTask);
                                        handler.post(failureNotifier);
                                    }
                                    return;
                                }

                                // As with the interstitial form, only the first ad is wrapped, and
                                // it is posted without waiting for a render.
                                ToutiaoBannerAd finalAd = new ToutiaoBannerAd(config, list.get(0));
                                ArrayList finishedAds = new ArrayList<>();
                                finishedAds.add(finalAd);
                                if (null != handler)
                                {
                                    FinishedResultTask resultTask = new FinishedResultTask(ToutiaoBannerAdapter.this, finishedAds);
                                    handler.post(resultTask);
                                }

                            }
                        });
                    }



                }
            }
        });

    }


}
