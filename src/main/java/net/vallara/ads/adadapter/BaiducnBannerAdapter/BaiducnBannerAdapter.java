/*
 * Loads a Baidu banner, choosing between a native-feed request and a classic AdView based on a
 * bannerType extra. All loading runs as one task posted to the main-thread handler from
 * ThreadHelper. Each precondition failure, SDK failure, empty result or thrown exception becomes
 * an ErrorInfo, which is posted as a FailureNotifier through the adapter's handler when that
 * handler is not null. A successful load posts a FinishedResultTask with a one-item list holding a
 * BaiduNativeAd. The AdView and its RelativeLayout container are kept in fields, so cancel can
 * destroy the view later.
 */
package net.vallara.ads.adadapter.BaiducnBannerAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobads.MobadsPermissionSettings;

import java.util.ArrayList;
import java.util.List;

import net.vallara.AcbAds;
import ad.core.AdAdapter;

import org.json.JSONObject;

import app.common.CommonUtils;
import app.ads.baidu.nativead.BaiduNativeAd;
import ad.core.AdAdapter;
import ad.core.FailureNotifier;
import ad.core.FinishedResultTask;
import ad.core.VendorConfig;
import ad.core.ViewAd;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class BaiducnBannerAdapter extends AdAdapter  {
    /**
     * Created only on the AdView path; it stays null when the native feed is used, so cancel then
     * has nothing to destroy.
     */
    public AdView adView;
    /**
     * Holds adView at a computed size, pinned to the bottom; this class adds the view to it but
     * does not place the container in any window itself.
     */
    public RelativeLayout adContainer;

    public BaiducnBannerAdapter(Context context, VendorConfig config) {
        super(context, config);
    }

    /**
     * Reports the SDK as ready without doing any setup; SDK settings are applied on each load in
     * doLoad instead.
     */
    public static boolean initSDK(Context context) {
        return true;
    }

    /**
     * Runs the base cancel first, then destroys the banner view only if the AdView path created
     * one.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void initAdapter() {
        config.setTiming(3600, 20, 1);
    }

    @Override
    public void doLoad() {
        // The checks, SDK settings and view creation all run later on the main thread; doLoad
        // returns at once, and the outcome arrives only through the adapter's handler.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The first id is used as the Baidu placement id, so an empty ids array fails here
                // before any SDK call.
                if (config.ids.length < 1) {
                    Logger.logError("Baidu native Adapter onLoad() must have plamentId");
                    ErrorInfo info = CommonUtils.createErrorInfo(15);
                    Handler handler = BaiducnBannerAdapter.this.handler;
                    if (handler != null) {
                        handler.post(new FailureNotifier(BaiducnBannerAdapter.this, info));
                    }
                    return;
                }
                // canLoadAd decides from the app context and adInfo whether a load may start; a
                // false result fails without touching the SDK.
                if (!CommonUtils.canLoadAd(appContext, config.adInfo)) {
                    ErrorInfo info = CommonUtils.createErrorInfo(14);
                    Handler handler = BaiducnBannerAdapter.this.handler;
                    if (handler != null) {
                        handler.post(new FailureNotifier(BaiducnBannerAdapter.this, info));
                    }
                    return;

                }
                try {
                    String appsid = config.ids[0];
                    // Both the native wrapper and the AdView need an Activity, so a missing top
                    // activity fails the load.
                    Activity activity = AcbAds.getInstance().getTopActivity();
                    if (activity == null) {
                        ErrorInfo info = CommonUtils.createErrorInfo(23);
                        Handler handler = BaiducnBannerAdapter.this.handler;
                        if (handler != null) {
                            handler.post(new FailureNotifier(BaiducnBannerAdapter.this, info));
                        }
                        return;

                    }
                    // bannerType falls back to "youxuannative" when the extra is absent, which
                    // selects the native-feed path; any other value uses AdView.
                    String bannerType = CommonUtils.getStringOrDefault(config.extras, "youxuannative", "bannerType");
                    boolean canLpShowWhenLocked = CommonUtils.getBoolean(config.extras, false, "canLpShowWhenLocked");
                    // The lock-screen landing page flag is applied before either request and
                    // defaults to false when the extra is missing.
                    AppActivity.canLpShowWhenLocked(canLpShowWhenLocked);

                    MobadsPermissionSettings.setPermissionReadDeviceID(true);
                    MobadsPermissionSettings.setPermissionAppList(true);
                    if (bannerType.equals("youxuannative")) {
                        BaiduNative baiduNative = new BaiduNative(appContext, appsid, new BaiduNative.BaiduNativeNetworkListener() {
                            @Override
                            public void onNativeFail(NativeErrorCode errorCode) {
                                Logger.logDebug("onNativeFail reason:" + errorCode.name());
                                // The SDK error enum name is appended to the message, so the text
                                // reads "onAdFailed" followed by that name.
                                ErrorInfo errorInfo = CommonUtils.createThirdPartyError(
                                        "BaiducnNativeAdapter", "onAdFailed" + errorCode.name());
                                Handler handler = BaiducnBannerAdapter.this.handler;
                                if (handler != null) {
                                    handler.post(new FailureNotifier(BaiducnBannerAdapter.this, errorInfo));
                                }
                            }

                            @Override
                            public void onNativeLoad(List<NativeResponse> list) {
                                // Only the first response is wrapped and the rest are dropped. A
                                // null or empty list is reported as a failure, not as an empty
                                // success.
                                if (list != null && !list.isEmpty()) {
                                    List<ViewAd> nativeResponses = new ArrayList<>();
                                    nativeResponses.add(new BaiduNativeAd(config, list.get(0), activity));
                                    Handler handler = BaiducnBannerAdapter.this.handler;
                                    if (handler != null) {
                                        handler.post(new FinishedResultTask(BaiducnBannerAdapter.this, nativeResponses));
                                    }

                                } else {
                                    Logger.logDebug("baidu ad is null or empty");
                                    ErrorInfo info = CommonUtils.createErrorInfo(20);
                                    Handler handler = BaiducnBannerAdapter.this.handler;
                                    if (handler != null) {
                                        handler.post(new FailureNotifier(BaiducnBannerAdapter.this, info));
                                    }
                                }

                            }
                        });
                        RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();

                        // onWin is called before the request is sent, on both paths, so it always
                        // runs before any SDK callback for this load.
                        onWin();
                        baiduNative.makeRequest(requestParameters);

                    } else {
                        onWin();
                        adView = new AdView(activity, appsid);

                        adView.setListener(new AdViewListener() {
                            // Set when the banner becomes ready; onAdShow and onAdClick forward to
                            // it and do nothing while it is still null.
                            public BaiduNativeAd bannerAd;
                            @Override
                            public void onAdSwitch() {
                                Logger.logDebug("BaiducnBannerAdapter :onAdSwitch");

                            }


                            @Override
                            public void onAdShow(JSONObject info) {
                                Logger.logDebug("BaiducnBannerAdapter :onAdShow");
                                if(bannerAd!=null){
                                    bannerAd.reportImpression();
                                }

                            }

                            @Override
                            public void onAdReady(AdView adView) {
                                Logger.logDebug("BaiducnBannerAdapter :onAdReady");
                                // Wraps the delivered AdView in a new BaiduNativeAd and reports it
                                // as a one-item result; if ready fires again, bannerAd is replaced
                                // and another result is posted.
                                bannerAd = new BaiduNativeAd(config, adView, activity);
                                List<ViewAd> nativeResponses = new ArrayList<>();
                                nativeResponses.add(bannerAd);
                                Handler handler = BaiducnBannerAdapter.this.handler;
                                if (handler != null) {
                                    handler.post(new FinishedResultTask(BaiducnBannerAdapter.this, nativeResponses));
                                }
                            }


                            @Override
                            public void onAdFailed(String reason) {
                                Logger.logDebug("BaiducnBannerAdapter :onAdFailed");
                                // The message is the fixed text "onAdFailed"; the reason parameter
                                // is not used here.
                                ErrorInfo errorInfo = CommonUtils.createThirdPartyError(
                                        "BaiducnBannerAdapter", "onAdFailed");
                                Handler handler = BaiducnBannerAdapter.this.handler;
                                if (handler != null) {
                                    handler.post(new FailureNotifier(BaiducnBannerAdapter.this, errorInfo));
                                }
                            }

                            @Override
                            public void onAdClose(JSONObject info) {
                                Logger.logDebug("BaiducnBannerAdapter :onAdClose");

                            }

                            @Override
                            public void onAdClick(JSONObject info) {
                                Logger.logDebug("BaiducnBannerAdapter :onAdClick");
                                if(bannerAd!=null){
                                    bannerAd.handleClick();
                                }
                            }
                        });
                        // The container is sized from the shorter screen side. On a 1080x2340
                        // display, width = min(1080, 2340) = 1080 and height = 1080 * 2 / 3 = 720,
                        // so the size is the same in either orientation.
                        adContainer = new RelativeLayout(activity);
                        DisplayMetrics dm = new DisplayMetrics();
                        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        windowManager.getDefaultDisplay().getMetrics(dm);
                        int width = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
                        int height = width * 2 / 3;
                        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, height);
                        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        adContainer.addView(adView, rlp);


                    }


                } catch (Exception e) {
                    // An exception thrown while setting up either path, including one from the SDK
                    // constructors, is reported with its full stack trace instead of escaping the
                    // main-thread task.
                    String errString = "Unexpected exception " + Log.getStackTraceString(e);
                    ErrorInfo errorInfo = new ErrorInfo(9, errString);
                    Handler handler = BaiducnBannerAdapter.this.handler;
                    if (handler != null) {
                        handler.post(new FailureNotifier(BaiducnBannerAdapter.this, errorInfo));
                    }
                }
            }
        });
    }


}
