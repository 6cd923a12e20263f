/*
 * Loads a batch of native ads from the network SDK and hands them to the AdAdapter pipeline as
 * GdtNativeAd wrappers. doLoad checks the placement ids and CommonUtils.canLoadAd on the calling
 * thread and posts a FailureNotifier if either fails. When both pass, it builds a NativeUnifiedAD
 * on the main handler and requests config.countPerLoad ads. The listener keeps the raw SDK items
 * in adDataList and their wrappers in adList, counts the video items in a shared AtomicInteger,
 * and preloads each video. The whole list is posted as one FinishedResultTask once every item is
 * wrapped and no video is pending; a failed cache or an empty result posts a failure instead.
 * cancel clears the three fields on the main thread.
 */
package net.vallara.ads.adadapter.GdtNativeAdapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.CommonUtils;
import ad.core.AdAdapter;
import ad.core.FailureNotifier;
import ad.core.BaseAd;
import ad.core.FinishedResultTask;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.init.GdtInit;
import app.ads.gdt.nativead.GdtNativeAd;

/**
 * Adapter class that bridges the ad SDK to a third party ad network SDK
 */
public class GdtNativeAdapter extends AdAdapter {

    /**
     * Created for each load on the main thread with the application context and ids[0]; cancel
     * clears it.
     */
    public NativeUnifiedAD nativeAd;

    /**
     * Wrappers handed to the pipeline; they are built in the same order as adDataList and posted
     * together as one list.
     */
    public ArrayList<BaseAd> adList;
    /**
     * Raw SDK items from the last onADLoaded; adList must reach the size of this list before
     * anything is posted.
     */
    public List<NativeUnifiedADData> adDataList;

    public GdtNativeAdapter(Context context, VendorConfig config) {
        super(context, config);
    }

    /**
     * 初始化三方SDK，默认返回 true
     *
     * @param adapterContext 广告的上下文
     */
    public static boolean initSDK(Context adapterContext) {
        // Returns true without doing any work; the real setup is requested through initializeSDK.
        return true;
    }

    /**
     * 初始化三方SDK，完成后执行回调
     *
     * @param application      应用上下文
     * @param initSDKCallback 初始化 SDK 完成后的回调
     */
    public static void initializeSDK(Application application, Runnable initSDKCallback){
        // Delegates to GdtInit.postOrInit with the callback and the main-thread handler; the
        // application argument is not used here.
        GdtInit.postOrInit(initSDKCallback,
                ThreadHelper.Holder.instance.mainHandler);
    }

    /**
     * 初始化广告配置参数
     */
    @Override
    public void initAdapter() {
        config.setTiming(3600, 100, 5);
    }

    /**
     * 检查参数，判断是否可以加载广告
     * 如果可以继续加载，则在 UI 线程启动加载
     */
    @Override
    public void doLoad() {
        VendorConfig config = this.config;
        // An empty ids array fails with error code 15 and a failing canLoadAd fails with 14; both
        // return before any SDK object is created.
        if (config.ids.length <= 0) {
            Logger.logError("Gdt Native Adapter onLoad() must have plamentId");
            ErrorInfo ex = CommonUtils.createErrorInfo(15);
            if (null != handler) handler.post(new FailureNotifier(this, ex));
            return;
        }else if(!CommonUtils.canLoadAd(this.appContext, config.adInfo)){
            ErrorInfo ex = CommonUtils.createErrorInfo(14);
            if (null != handler) handler.post(new FailureNotifier(this, ex));
            return;
        }
        // Creating the SDK object, registering the listener and calling loadData all happen inside
        // this main-thread task.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GdtNativeAdapter adapter = GdtNativeAdapter.this;
                // Gdt 原生广告
                adapter.nativeAd = new NativeUnifiedAD(adapter.appContext, adapter.config.ids[0], new NativeADUnifiedListener(){
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> adList) {
                        // Here adList is the SDK's parameter, which shadows the field of the same
                        // name; an empty list fails with "Null or empty ad list".
                        if(!adList.isEmpty()){
                            Logger.printLog(Log.DEBUG, "GdtNativeAdapter", "请求到几条广告？答：" + adList.size());
                            adapter.adDataList = adList;
                            if(adapter.adDataList.size()>0) {
                                adapter.adList = new ArrayList<>();
                                // The videos are counted before any preload starts. For example,
                                // with three items of which two have pattern type 2, the counter
                                // starts at 2 and each onVideoCached lowers it by one.
                                final AtomicInteger pendingVideos = new AtomicInteger();
                                for (NativeUnifiedADData item : adapter.adDataList) {
                                    if (item.getAdPatternType() == 2) pendingVideos.incrementAndGet();
                                }
                                for (NativeUnifiedADData gdtAd : adapter.adDataList) {
                                    Logger.printLog(Log.DEBUG, "GdtNativeAdapter", "gdtAd:" + gdtAd);
                                    // Every item is wrapped regardless of its type, so adList
                                    // grows by one on each pass of this loop.
                                    adapter.adList.add(new GdtNativeAd(adapter.config, gdtAd));
                                    Logger.printLog(Log.DEBUG, "GdtNativeAdapter", "是不是视频广告？答：" + (gdtAd.getAdPatternType() == 2));
                                    if (gdtAd.getAdPatternType() == 2) { // 视频广告
                                        // The preload result may arrive after the loop has
                                        // finished; only onVideoCached lowers the shared counter.
                                        gdtAd.preloadVideo(new VideoPreloadListener() {
                                            @Override
                                            public void onVideoCached() {
                                                Logger.printLog(Log.DEBUG, "GdtNativeAdapter", "onVideoCached");
                                                try{
                                                    // Posts the full list only once every delivered item
                                                    // has been wrapped and every video has been cached.
                                                    // A preload that finishes earlier posts nothing.
                                                    if(pendingVideos.decrementAndGet() == 0 && adapter.adList.size() == adapter.adDataList.size()){
                                                        Logger.printLog(Log.DEBUG, "GdtNativeAdapter", "adsLoadFinished:" + adapter.adList.size());
                                                        ArrayList<BaseAd> adsLoadFinished = adapter.adList;
                                                        if (null != handler)
                                                            handler.post(new FinishedResultTask(adapter, adsLoadFinished));
                                                    }
                                                }catch (Throwable t){
                                                    // Any exception thrown while checking or posting
                                                    // becomes a failure, with the throwable's text
                                                    // appended to the message.
                                                    ErrorInfo ex = CommonUtils.createThirdPartyError("GdtNative", "onVideoCacheFailed" + t);
                                                    if (null != handler)
                                                        handler.post(new FailureNotifier(adapter, ex));
                                                }
                                            }

                                            @Override
                                            public void onVideoCacheFailed(int code, String message) {
                                                // A failed cache posts a failure and leaves the
                                                // counter above zero, so a later cache of another
                                                // video in the same batch cannot post a success.
                                                Logger.printLog(Log.DEBUG, "GdtNativeAdapter", "onVideoCacheFailed");
                                                ErrorInfo ex = CommonUtils.createThirdPartyError("GdtNative", "onVideoCacheFailed");
                                                if (null != handler)
                                                    handler.post(new FailureNotifier(adapter, ex));
                                            }
                                        });
                                    } else {
                                        Logger.printLog(Log.DEBUG, "GdtNativeAdapter", "onADLoaded");
                                        ArrayList<BaseAd> adsLoadFinished = adapter.adList;
                                        // A non-video item posts only when no video is pending and
                                        // it is the last item wrapped. For example, with three
                                        // image items only the third pass posts, and while any
                                        // video is still pending nothing is posted here.
                                        if (null != handler && pendingVideos.get() == 0 && adapter.adList.size() == adapter.adDataList.size())
                                            handler.post(new FinishedResultTask(adapter, adsLoadFinished));
                                    }
                                }
                            }else{
                                ErrorInfo ex = CommonUtils.createThirdPartyError("GdtNative", "Null ad");
                                if (null != handler) handler.post(new FailureNotifier(adapter, ex));
                            }
                        }else{
                            ErrorInfo ex = CommonUtils.createThirdPartyError("GdtNative", "Null or empty ad list");
                            if (null != handler) handler.post(new FailureNotifier(adapter, ex));
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        String msg;
                        // A null AdError still yields a failure with a fixed message; otherwise
                        // the code and the message are joined into the text.
                        if(null == adError){
                            msg = "Gdt Error null";
                        }else{
                            msg = "Gdt Error code " + adError.getErrorCode() + " Error msg " + adError.getErrorMsg();
                        }
                        ErrorInfo ex = CommonUtils.createThirdPartyError("GdtNative", msg);
                        if (null != handler) handler.post(new FailureNotifier(adapter, ex));
                    }
                });
                // onWin is called after the listener is attached and before the video container,
                // the play policy and loadData are set up.
                adapter.onWin();
                adapter.nativeAd.setVideoADContainerRender(1);
                adapter.nativeAd.setVideoPlayPolicy(1);
                Logger.printLog(Log.DEBUG, "GdtNativeAdapter", "去请求几条广告？答：" + adapter.config.countPerLoad);
                // Requests countPerLoad ads; the results arrive in onADLoaded or onNoAD.
                adapter.nativeAd.loadData(adapter.config.countPerLoad);
            }
        });
    }

    /**
     * 三方SDK是否已初始化
     */
    @Override
    public boolean isReady() {
        // Readiness reflects only the shared GdtInit state, not whether any ads have been loaded.
        return GdtInit.isInitialized();
    }

    /**
     * 取消加载，并在主线程释放广告引用
     */
    @Override
    public void cancel() {
        // super.cancel runs first on the calling thread; the references are cleared later on the
        // main thread, the same thread doLoad uses to create nativeAd.
        super.cancel();
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the adapter's own references are dropped; a FinishedResultTask already
                // posted still holds the list object it was given.
                if (adDataList != null) {
                    adDataList = null;
                }
                if (adList != null) {
                    adList = null;
                }
                if(nativeAd != null){
                    nativeAd = null;
                }
            }
        });
    }
}
