/*
 * Adapter that loads GDT express banner ads. doLoad validates on the calling thread and rejects an
 * empty id list, a load that CommonUtils refuses, or a video request with no top activity, posting
 * a FailureNotifier in each case. Otherwise it posts an AdLoader to the main handler. The SDK
 * callbacks then fill adList through LoadedRunnable, and findAdByView maps the view from later
 * callbacks back to its ad.
 */
package net.vallara.ads.adadapter.GdtBannerAdapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import net.vallara.AcbAds;

import app.common.CommonUtils;
import app.ads.gdt.banner.GdtBannerAd;
import app.ads.init.GdtInit;
import ad.core.AdAdapter;
import ad.core.FailureNotifier;
import ad.core.BaseAd;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class GdtBannerAdapter extends AdAdapter {

    /**
     * 保存的广告，广告请求成功后会变成 GdtBannerAd 对象，使用的记得转换为该类
     */
    public List<BaseAd> adList;

    public GdtBannerAdapter(Context context, VendorConfig vendorConfig) {
        super(context,vendorConfig);

    }

    @Override
    public void initAdapter() {
        // Runs as the adapter's init hook with fixed timing values rather than configured ones.
        config.setTiming(3600, 100, 1);
    }

    @Override
    public void doLoad() {

        if (config.ids.length <= 0) {
            Logger.printLog(Log.ERROR,"GdtBannerAdapter", "onLoad() failed. plamentId is null");
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                handler.post(new FailureNotifier(GdtBannerAdapter.this, errorInfo));
            }
            return;
        }


        if (!CommonUtils.canLoadAd(appContext, config.adInfo)) {
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(14);
            if (handler != null) {
                handler.post(new FailureNotifier(GdtBannerAdapter.this, errorInfo));
            }
            return;
        }

        // Only the exact value "video" selects a video load; any other value, or a missing one,
        // means a non-video load.
        String imageType = CommonUtils.getStringOrDefault(config.extras, "image", "materialType");
        boolean isVideo = "video".equals(imageType);
        // The top activity is passed to AdLoader for non-video loads too, but there it is not used
        // for the request and LoadedRunnable gives the ads null instead.
        Activity activity = AcbAds.getInstance().getTopActivity();
        if (isVideo && (activity == null)) {
            Logger.logDebug("Gdt banner Adapter video ad onLoad() must have activity");
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(23);
            if (handler != null) {
                handler.post(new FailureNotifier(GdtBannerAdapter.this, errorInfo));
            }
            return;
        }

        // Validation has already passed when this point is reached, so the request itself starts
        // later on the main thread.
        ThreadHelper.Holder.instance.mainHandler.post(new AdLoader(this, isVideo, activity));
    }

    public static boolean initSDK(Context context) {
        return true;
    }

    public static void initializeSDK(Application application, Runnable runnable) {
        // Delegates to GdtInit with the runnable and the main handler; the application argument is
        // not used.
        GdtInit.postOrInit(runnable, ThreadHelper.Holder.instance.mainHandler);
    }

    /**
     * Linear search that compares each stored ad's view using equals; it returns null when the
     * list is null or empty, or when no view matches.
     */
    public static GdtBannerAd findAdByView(GdtBannerAdapter adapter, NativeExpressADView nativeExpressADView) {
        List<BaseAd> ads = adapter.adList;
        if (ads != null && ads.size() > 0) {
            //转换为指定类型 GdtBannerAd
            try {
                for (BaseAd ad : adapter.adList) {
                    // The cast expects every entry to be a GdtBannerAd; a ClassCastException is
                    // caught below and ends the search with null.
                    GdtBannerAd gdtBannerAd = (GdtBannerAd) ad;
                    if (nativeExpressADView.equals(gdtBannerAd.nativeExpressADView)) {
                        return gdtBannerAd;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
