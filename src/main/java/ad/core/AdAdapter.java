/*
 * Base class for a per-vendor ad loader: a subclass supplies initAdapter and doLoad, and a caller
 * runs requestAd (or startLoad for a bid) on a thread with a Looper. requestAd moves status from
 * INIT to RUNNING, checks the click and show limits and the network, and arms loadTimer. It then
 * calls doLoad directly, or after the vendor's static initializeSDK calls back. Results are posted
 * on handler, failures through FailureNotifier and FailedResultTask and ads through
 * FinishedResultTask and SuccessResultTask. Both result paths end in cancel, which clears listener
 * and reporter. The timing fields filled along the way feed buildReport.
 */
package ad.core;

import android.app.Application;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import androidx.core.os.TraceCompat;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.vallara.AcbAds;
import net.vallara.AcbAdsProvider;

import app.common.CommonUtils;
import app.storage.ProviderCaller;
import app.ads.util.AdHelper;
import app.ads.config.ConfigManager;
import app.progress.DelayedTask;
import app.progress.LoadStatus;
import ad.tracking.event.AdReport;
import ad.tracking.event.AppIdentity;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;

/**
 * 广告方案 Adapter 抽象类，子类需要重写以下方法：
 *
 * @see #initAdapter() : 在构造时会调用
 * @see #doLoad() : 提交广告请求时调用
 * 静态方法 initSDK() 。该静态方法中需要初始化广告位所需要的第三方广告 SDK，初始化成功返回 true ({@link AdapterLoader})
 */
public abstract class AdAdapter {
    /**
     * 注意：调用 cancel 会把 listener 置为 null
     */
    public AdListener listener;
    /**
     * Created lazily in startLoad or requestAd with the no-argument constructor, so it is bound to
     * the Looper of the thread that first calls one of them; all result tasks are posted here.
     */
    public Handler handler;
    /**
     * 广告方案 ID
     */
    public String waterfallId;
    /**
     * 广告方案级别的 Id
     */
    public int strategyId;
    /**
     * 上报的 ecpm 的值
     */
    public float ecpm;
    /**
     * 广告请求开始时间，用于计算耗时
     */
    public long requestTime;
    /**
     * 加载超时计时器
     */
    public DelayedTask loadTimer;
    /**
     * 用于投递加载结果
     */
    public DelayedTask timeoutTimer;
    /**
     * Cleared to null by cancel together with listener.
     */
    public AdEventListener reporter;
    public VendorConfig configSnapshot;

    /**
     * 状态标识
     */
    public LoadStatus status = LoadStatus.INIT;
    /**
     * 是否已有广告交付给 listener
     */
    public boolean reported;
    /**
     * onWin 之后是否正在等待结果
     */
    public boolean awaitingResult;
    /**
     * 是否处于加载中
     */
    public boolean loading;
    /**
     * bidding 的请求开始时间
     */
    public long loadStartTime;
    /**
     * bidding 的请求结束时间
     */
    public long cancelTime;
    /**
     * bidding 结果，win 或 loss
     */
    public String winOrLoss = "loss";
    /**
     * onWin 触发的时间
     */
    public long winTime;
    /**
     * onWin 之后得到结果的原因
     */
    public String resultReason;
    /**
     * onWin 之后得到结果的时间
     */
    public long resultTime;
    /**
     * bidding 结束原因
     */
    public String cancelReason;
    /**
     * Application context taken in the constructor, so the adapter keeps no reference to an
     * Activity passed in.
     */
    public final Context appContext;
    /**
     * 广告方案配置
     */
    public VendorConfig config;

    /**
     * Runs initAdapter as its last step; a subclass's own field initializers run only after this
     * constructor returns, so initAdapter cannot rely on them yet.
     */
    public AdAdapter(Context context, VendorConfig vendorConfig) {
        this.config = vendorConfig;
        this.appContext = context.getApplicationContext();
        this.waterfallId = "";

        this.initAdapter();
    }

    /**
     * Bid-style start: it logs a "bid" event with count 1 and fails early if isReady is false or
     * config.ids is empty. It then arms the same load timeout as requestAd and marks loading and
     * loadStartTime before the onLoadStart hook. Unlike requestAd it neither checks nor changes
     * status.
     */
    public void startLoad() {
        if (handler == null) {
            handler = new Handler();
        }
        HashMap<String, String> reportedValues = AdHelper.getPlacementParams(config);
        AdHelper.postEmptyLoop("bid", reportedValues, 1);
        boolean loadChanceReached = this.isReady();
        if (!loadChanceReached) {
            ErrorInfo loadError = CommonUtils.createAdapterInitError(config.adInfo.name);
            handler.post(new FailureNotifier(this, loadError));
            return;
        }
        if (config.ids.length <= 0) {
            // 广告位 id 为空
            ErrorInfo error = CommonUtils.createErrorInfo(15);
            handler.post(new FailureNotifier(this, error));
            return;
        }

        // An earlier timer is canceled so only one timeout can fire per load.
        if (loadTimer != null) {
            loadTimer.cancel();
        }
        loadTimer = new DelayedTask();
        loadTimer.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 加载超时
                ErrorInfo loadTimeOutError = CommonUtils.createErrorInfo(19);
                handler.post(new FailureNotifier(AdAdapter.this, loadTimeOutError));
            }
        }, getLoadTimeout());
        // loading and loadStartTime are what cancel and buildReport later use for the bidding
        // figures.
        loading = true;
        loadStartTime = System.currentTimeMillis();
        onLoadStart();
    }

    public void onLoadStart() {
        // hook for subclasses
    }

    /**
     * Joins code and message with '#' and keeps at most the first 50 characters; for example, code
     * 19 with a 60-character message gives "19#" plus the first 47 message characters.
     */
    public final String formatErrorKey(ErrorInfo error) {
        String errorKey = error.code + "#" + error.message;
        if (errorKey.length() > 50) {
            errorKey = errorKey.substring(0, 50);
        }
        return errorKey;
    }

    /**
     * 取消广告加载
     */
    public void cancel() {
        // The load timeout is dropped and any pending result task canceled, so a canceled adapter
        // gets no late timeout failure.
        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // Only a RUNNING adapter logs the cancel event and closes the open timings; the result
        // tasks set SUCCESS or FAILED before calling cancel, so on those paths this block is
        // skipped.
        if (status == LoadStatus.RUNNING) {
            HashMap<String, String> reportedValues = AdHelper.getPlacementParams(config);
            AdHelper.postEmptyLoop("adapter_cancel", reportedValues, config.countPerLoad);
            // onWin 之后的统计计数
            if (awaitingResult) {
                resultTime = System.currentTimeMillis();
                resultReason = "cancel";
                awaitingResult = false;
            }
            // bidding 统计计数
            if (loading) {
                cancelTime = System.currentTimeMillis();
                cancelReason = "cancel";
                loading = false;
            }
            status = LoadStatus.CANCELED;
            if (Logger.isDebuggable()) {
                Logger.printLog(Log.DEBUG, "AcbAd", "Cancel loading ad(vendor=" + config.adInfo + ", ids=" + Arrays.asList(config.ids));
            }
        }
        // With the listener and the reporter cleared, any result or bid task that runs later
        // delivers nothing. SuccessResultTask then releases the ads itself.
        listener = null;
        reporter = null;
        // If no ad list was ever delivered, the adapter is handed to LeakWatchTask through
        // AppIdentity.runAsync.
        if (!reported) {
            AppIdentity.runAsync(new LeakWatchTask(this), "Canary");
        }
    }

    /**
     * 创建用于统计上报的计数结果对象
     *
     * @return 没有可上报的计时时返回 null
     */
    public AdReport buildReport() {
        // Returns null when no bid was started and onWin never ran, e.g. after requestAd alone,
        // which sets neither time.
        if (loadStartTime == 0 && winTime == 0) {
            return null;
        }
        AdReport.AdReportBuilder report = AdReport.DEFAULT_INSTANCE.toBuilder();
        Pair<String, String> vendorInfo = AdapterLoader.splitVendorType(config.adInfo.name);
        report.setSdkName(vendorInfo.first);
        report.setSdkVersion(vendorInfo.second);
        report.setIdsKey(config.getIdsKey());
        report.setEcpm(config.ecpm);
        // bidding 时的统计计数
        if (config.bidding && loadStartTime != 0 && cancelTime != 0) {
            report.setLoadStartTime(loadStartTime);
            report.setCancelTime(cancelTime);
            report.setCancelReason(cancelReason);
            report.setPrice(ecpm);
            report.setWinOrLoss(winOrLoss);
        }
        // onWin 之后的统计计数
        if (winTime != 0 && resultTime != 0) {
            report.setWinTime(winTime);
            report.setResultTime(resultTime);
            report.setResultReason(resultReason);
        }
        return report.build();
    }

    /**
     * @return 单位毫秒
     */
    public int getLoadTimeout() {
        String sectionName = "adAdapter";
        // Looks up "loadTimeOut" under section "adAdapter" and the vendor name lowercased with
        // Locale.ENGLISH, so the device locale cannot change the key's letters; the fallback is
        // 6000 ms.
        String key = config.adInfo.name.toLowerCase(Locale.ENGLISH);
        int defaultTimeOut = 1000 * 6;// 默认6秒
        return ConfigManager.getConfigInt(defaultTimeOut, sectionName, key, "loadTimeOut");
    }

    /**
     * 提交广告请求，子类不需要重写此方法，应重写 {@link #doLoad()} 方法
     */
    public void requestAd() {
        // Stamped before any check so reportSuccess measures elapsed time from here.
        requestTime = System.currentTimeMillis();
        HashMap<String, String> reportedValues = AdHelper.getPlacementParams(config);
        AdHelper.postEmptyLoop("adapter_request", reportedValues, config.countPerLoad);
        // Each instance serves one request: any status other than INIT fails. If handler was never
        // created, that failure is not delivered at all.
        if (status != LoadStatus.INIT) {
            // 实例不可复用
            ErrorInfo error = CommonUtils.createErrorInfo(18);
            if (this.handler != null) {
                this.handler.post(new FailureNotifier(AdAdapter.this, error));
            }
            return;
        } else {
            if (this.handler == null) {
                this.handler = new Handler();
            }
        }
        // Status becomes RUNNING before the limit and network checks, so a request that fails them
        // still counts as used and cancel will log it.
        status = LoadStatus.RUNNING;
        Context clickContext = GlobalState.context;
        // The click count comes from a content provider call; a null bundle skips the limit,
        // otherwise a count at or above maxClicks fails the request, e.g. maxClicks 5 with
        // KEY_AD_CLICK 5.
        Bundle clickBundle = ProviderCaller.callProvider(clickContext, AcbAdsProvider.a(clickContext), "METHOD_GET_AD_CLICK", null, null);
        if (clickBundle != null && clickBundle.getInt("KEY_AD_CLICK") >= AcbAds.getInstance().maxClicks) {
            // 点击次数超限
            ErrorInfo error = CommonUtils.createErrorInfo(29);
            if (this.handler != null) {
                this.handler.post(new FailureNotifier(AdAdapter.this, error));
            }
            return;
        }
        Context showContext = GlobalState.context;
        // Same rule for the show count against maxShows.
        Bundle showBundle = ProviderCaller.callProvider(showContext, AcbAdsProvider.a(showContext), "METHOD_GET_AD_SHOW", null, null);
        if (showBundle != null && showBundle.getInt("KEY_AD_SHOW") >= AcbAds.getInstance().maxShows) {
            // 展示次数超限
            ErrorInfo error = CommonUtils.createErrorInfo(28);
            if (this.handler != null) {
                this.handler.post(new FailureNotifier(AdAdapter.this, error));
            }
            return;
        }
        // A missing or disconnected network fails first; a connected network must then be of a
        // type that config allows.
        NetworkInfo networkInfo = CommonUtils.getActiveNetworkInfo2();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            // 网络不可用
            ErrorInfo error = CommonUtils.createErrorInfo(12);
            if (this.handler != null) {
                this.handler.post(new FailureNotifier(AdAdapter.this, error));
            }
            return;
        } else if (networkInfo == null || !config.isNetworkAllowed(networkInfo.getType())) {
            // 当前网络类型不允许
            ErrorInfo error = CommonUtils.createErrorInfo(13);
            if (this.handler != null) {
                this.handler.post(new FailureNotifier(AdAdapter.this, error));
            }
            return;
        } else {
            if (Logger.isDebuggable()) {
                Logger.printLog(Log.DEBUG, "AcbAd", "Start to load ad(vendor=" + config.adInfo + ", ids=" + Arrays.asList(config.ids));
            }
        }

        // Armed before doLoad or SDK init starts, so the timeout also covers a slow
        // initialization.
        if (loadTimer != null) {
            loadTimer.cancel();
        }
        loadTimer = new DelayedTask();
        loadTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 加载超时
                ErrorInfo loadTimeOutError = CommonUtils.createErrorInfo(19);
                if (AdAdapter.this.handler != null) {
                    AdAdapter.this.handler.post(new FailureNotifier(AdAdapter.this, loadTimeOutError));
                }
            }
        }, getLoadTimeout());

        // When the SDK is not ready, the vendor class's static initializeSDK(Application,
        // Runnable) is called reflectively with waitForInit as its callback.
        if (isReady()) {
            runAdapter();
        } else {
            Runnable waitForInit = new Runnable() {
                @Override
                public void run() {
                    // The callback is ignored once the adapter was canceled; otherwise isReady is
                    // checked again and a still-unready SDK fails with the init error.
                    if (status != LoadStatus.CANCELED) {
                        if (isReady()) {
                            runAdapter();
                        } else {
                            ErrorInfo error = CommonUtils.createAdapterInitError(config.adInfo.name);
                            if (handler != null) {
                                handler.post(new FailureNotifier(AdAdapter.this, error));
                            }
                        }
                    }
                }
            };

            Class<?> adapterClass = AdapterLoader.classForVendorType(config.adInfo.name);
            // If no class is found for the vendor, nothing is called here and the request ends
            // only through the load timer.
            if (adapterClass != null) {
                try {

                    Method initSdk = adapterClass.getDeclaredMethod("initializeSDK", Application.class, Runnable.class);
                    initSdk.invoke(null, GlobalState.getApplication(), waitForInit);

                } catch (Exception e) {
                    // Any reflection or init error becomes an ErrorInfo with code 9 and the stack
                    // trace.
                    e.printStackTrace();
                    String msg = "Unexpected exception " + Log.getStackTraceString(e);
                    ErrorInfo error = new ErrorInfo(9, msg);
                    if (handler != null) {
                        handler.post(new FailureNotifier(AdAdapter.this, error));
                    }
                }
            }
        }
    }

    /**
     * Wraps doLoad in a trace section named after the subclass; endSection sits in finally so the
     * section closes even when doLoad throws, and the rethrown exception becomes a posted failure
     * with code 9 and the stack trace.
     */
    public final void runAdapter() {
        try {
            TraceCompat.beginSection("Trace#1" + this.getClass().getSimpleName());
            try {
                this.doLoad();
            } catch (Exception e2) {
                throw e2;
            } finally {
                TraceCompat.endSection();
            }

        } catch (Exception e) {
            String msg = "Unexpected exception " + Log.getStackTraceString(e);
            ErrorInfo error = new ErrorInfo(9, msg);
            if (handler != null) {
                handler.post(new FailureNotifier(AdAdapter.this, error));
            }
        }
    }

    /**
     * 构造时调用
     */
    public abstract void initAdapter();

    /**
     * 是否可以直接发出广告请求
     *
     * @return true 表示可以发出请求，false 时会先初始化 SDK
     */
    public boolean isReady() {
        // Default reports the SDK as ready; an override returning false makes requestAd initialize
        // the SDK first, while startLoad fails instead.
        return true;
    }

    /**
     * 提交广告请求
     */
    public abstract void doLoad();

    /**
     * 异常调用，调用以后 listener 会置为 null
     */
    public void postFailure(ErrorInfo error) {
        // With no handler yet the error is dropped.
        if (handler != null) {
            handler.post(new FailureNotifier(AdAdapter.this, error));
        }
    }

    /**
     * Logs "adapter_failed" for count missing ads; a null error means fewer ads came back than
     * asked and is logged with the "failed_not_enough" third-party reason. A pending onWin wait is
     * closed, but resultTime and resultReason are set only for a non-null error.
     */
    public void reportFailed(ErrorInfo error, int count) {
        HashMap<String, String> reportedValues = AdHelper.getPlacementParams(config);
        String reason = null;
        if (error == null) {
            ErrorInfo thirdPartyError = CommonUtils.createThirdPartyError(config.adInfo.name, "failed_not_enough");
            reason = CommonUtils.buildErrorKey(thirdPartyError);
        } else {
            reason = CommonUtils.buildErrorKey(error);
        }
        reportedValues.put("reason", reason);
        AdHelper.postEmptyLoop("adapter_failed", reportedValues, count);
        // onWin 之后的统计计数
        if (awaitingResult) {
            awaitingResult = false;
            if (error != null) {
                resultTime = System.currentTimeMillis();
                resultReason = formatErrorKey(error);
            }
        }
    }

    /**
     * Opens the post-win wait that reportSuccess, reportFailed or cancel later closes; winOrLoss
     * changes only for bidding configs.
     */
    public void onWin() {
        // onWin 之后的统计计数
        awaitingResult = true;
        if (config.bidding) {
            winOrLoss = "win";
        }
        AdHelper.getPlacementParams(config);
        winTime = System.currentTimeMillis();
    }

    /**
     * Logs "adapter_success" with the time since requestAd in seconds (2500 ms becomes 2.5 before
     * buildRangeLabel groups it) and closes a pending onWin wait with reason "match".
     */
    public final void reportSuccess(int count) {
        HashMap<String, String> reportedValues = AdHelper.getPlacementParams(config);
        long elapsedTime = System.currentTimeMillis() - requestTime;
        reportedValues.put("elapsed_time", AdHelper.buildRangeLabel(elapsedTime / 1000f, 60, 2));
        AdHelper.postEmptyLoop("adapter_success", reportedValues, count);
        // onWin 之后的统计计数
        if (awaitingResult) {
            awaitingResult = false;
            resultTime = System.currentTimeMillis();
            resultReason = "match";
        }
    }

    public interface AdListener {

        /**
         * @param adList 请求失败时为 null
         * @param error  不为 null 表示请求失败，同时调用 cancel
         */
        void onAdResult(AdAdapter adapter, List<BaseAd> adList, ErrorInfo error);
    }

    /**
     * Finds the vendor class, calls its static initSDK(Context) and, only when that returns true,
     * builds the adapter through the (Context, VendorConfig) constructor. A null config, an
     * initSDK result of false, or any exception or error along the way yields null.
     */
    public static AdAdapter createAdapter(Context context, VendorConfig config) {
        if (config == null) {
            return null;
        }
        AdAdapter adapter = null;
        Class<?> adapterClass = AdapterLoader.classForVendorType(config.adInfo.name);
        try {
            Method initSDK = adapterClass.getDeclaredMethod("initSDK", Context.class);
            if ((boolean) initSDK.invoke(null, context)) {
                adapterClass.getDeclaredConstructors();
                Constructor<?> constructor = adapterClass.getConstructor(Context.class, VendorConfig.class);
                adapter = (AdAdapter) constructor.newInstance(context, config);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }
        return adapter;
    }
}
