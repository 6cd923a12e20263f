/*
 * Loads one native feed ad through the Baidu SDK and reports the result to the adapter framework.
 * doLoad moves all work onto the shared main-thread handler from ThreadHelper. It checks that a
 * placement id exists and that CommonUtils allows loading, then sets the SDK permission flags and
 * starts a feed request. The listener wraps only the first returned response in a
 * BaiduNativeInfoAd, stores it in nativeAd and posts a FinishedResultTask to the inherited
 * handler, while each failure path posts a FailureNotifier instead. Results are delivered only
 * when handler is non-null, so with a null handler the outcome is dropped.
 */
package net.vallara.ads.adadapter.BaiducnNativeAdapter;

import android.content.Context;
import android.util.Log;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AppActivity;
import com.baidu.mobads.MobadsPermissionSettings;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import app.ads.baidu.nativeinfo.BaiduNativeInfoAd;
import ad.core.AdAdapter;
import ad.core.FailureNotifier;
import ad.core.BaseAd;
import ad.core.FinishedResultTask;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class BaiducnNativeAdapter extends AdAdapter {

    /**
     * Holds the most recently loaded ad; it is overwritten on each successful load and left as it
     * was when a load fails.
     */
    public BaiduNativeInfoAd nativeAd;

    public BaiducnNativeAdapter(Context context, VendorConfig vendorConfig) {
        super(context,vendorConfig);
    }

    @Override
    public void initAdapter() {
        // Runs as the adapter's init hook; the timing values are fixed here rather than read from
        // the vendor configuration.
        config.setTiming(3600, 20, 1);
    }

    @Override
    public void doLoad() {
        // All checks and the SDK call run later on the main-thread handler, so doLoad returns at
        // once and results arrive asynchronously.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // Only the first id is used later, so an empty array is the one case rejected
                // here; it reports error code 15 and stops before any SDK call.
                if (config.ids.length < 1) {
                    Logger.logError("Baidu native Adapter onLoad() must have plamentId");
                    ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
                    if (handler != null) {
                        handler.post(new FailureNotifier(BaiducnNativeAdapter.this, errorInfo));
                    }
                    return;
                }

                // CommonUtils decides from the app context and adInfo whether loading is allowed;
                // a refusal reports code 14.
                if (!CommonUtils.canLoadAd(appContext, config.adInfo)) {
                    ErrorInfo errorInfo = CommonUtils.createErrorInfo(14);
                    if (handler != null) {
                        handler.post(new FailureNotifier(BaiducnNativeAdapter.this, errorInfo));
                    }
                    return;
                }
                // Any exception from setup or from starting the request is caught below and turned
                // into a code 9 failure, so the caller still gets an outcome.
                try{
                    // The flag comes from extras and defaults to false when absent; it is applied
                    // through the static AppActivity setting before the request is made.
                    boolean val = CommonUtils.getBoolean(config.extras,false,"canLpShowWhenLocked");
                    AppActivity.canLpShowWhenLocked(val);

                    // Ids after index 0 are ignored.
                    String mPlacementId = config.ids[0];
                    // Both permission flags are set on every load, before the manager is created.
                    MobadsPermissionSettings.setPermissionReadDeviceID(true);
                    MobadsPermissionSettings.setPermissionAppList(true);
                    BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(appContext, mPlacementId);
                    RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
                    // onWin is called as soon as the request is issued, before any response
                    // arrives, so it also runs for loads that later fail.
                    onWin();
                    mBaiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.NativeLoadListener() {
                        /*
                         *  广告请求成功
                         */
                        @Override
                        public void onNativeLoad(List<NativeResponse> list) {
                            ArrayList<BaseAd> ads;
                            // A null or empty list counts as no fill and is reported with code 20
                            // instead of a result.
                            if (list == null || list.isEmpty()) {
                                Logger.logDebug("baidu ad is null or empty");
                                ErrorInfo errorInfo = CommonUtils.createErrorInfo(20);
                                if (handler != null) {
                                    handler.post(new FailureNotifier(BaiducnNativeAdapter.this, errorInfo));
                                }
                            } else {
                                ads = new ArrayList<>();
                                // Only list.get(0) is wrapped; for a list of three responses, one
                                // ad is delivered and the other two are dropped.
                                nativeAd = new BaiduNativeInfoAd(config, list.get(0));
                                ads.add(nativeAd);
                                if (handler != null) {
                                    handler.post(new FinishedResultTask(BaiducnNativeAdapter.this, ads));
                                }
                            }
                        }

                        @Override
                        public void onNativeFail(NativeErrorCode nativeErrorCode) {
                            // 广告请求失败
                            Logger.logDebug("onNativeFail reason:" + nativeErrorCode.name());
                            // The enum name is appended directly after "onAdFailed" with no
                            // separator.
                            ErrorInfo errorInfo = CommonUtils.createThirdPartyError("BaiducnNativeAdapter", "onAdFailed" + nativeErrorCode.name());
                            if (handler != null) {
                                handler.post(new FailureNotifier(BaiducnNativeAdapter.this, errorInfo));
                            }
                        }

                        // Video download callbacks do not change the reported outcome.
                        @Override
                        public void onVideoDownloadSuccess() {
                            // 视频下载成功
                        }

                        @Override
                        public void onVideoDownloadFailed() {
                            // 视频下载失败
                        }

                        @Override
                        public void onLoadFail(String error, String msg) {

                            Logger.logDebug("onNativeFail reason:" + error);
                            // The message puts msg after "errorCode:" and error after "reason:".
                            ErrorInfo errorInfo = CommonUtils.createThirdPartyError("BaiducnNativeAdapter", "onAdFailed: errorCode: " + msg + ",onLoadFail reason:" + error);
                            if (handler != null) {
                                handler.post(new FailureNotifier(BaiducnNativeAdapter.this, errorInfo));
                            }
                        }

                        @Override
                        public void onLpClosed() {
                        }
                    });

                }catch (Exception e){
                    // The full stack trace becomes the error text, so the failure report carries
                    // the cause.
                    String error =   new StringBuilder("Unexpected exception ").append(Log.getStackTraceString(e)).toString();
                    final ErrorInfo errorInfo = new ErrorInfo(9,error);
                    if (handler != null) {
                        handler.post(new FailureNotifier(BaiducnNativeAdapter.this, errorInfo));
                    }

                }

            }
        });
    }

    /**
     * Returns true unconditionally without using the context.
     */
    public static boolean initSDK(final Context context) {
        return true;
    }

}
