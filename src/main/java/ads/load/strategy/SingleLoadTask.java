/*
 * Runs one ad adapter's request as a task: execute logs the start and calls loadAd, which uses the
 * supplied adapter or builds one from the context and placement, sets its waterfall and strategy
 * ids, and requests ads. The adapter's listener turns each result into succeed or fail and keeps
 * the ads in adList. When no adapter can be built, a posted DelayedTask logs the failure, posts an
 * adapter_failed report and then fails the task. cancel stops both the adapter and any pending
 * failure report.
 */
package ads.load.strategy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.os.TraceCompat;

import java.util.HashMap;
import java.util.List;

import app.common.CommonUtils;
import app.progress.DelayedTask;
import app.progress.TaskGroup;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.core.AdAdapter;
import ad.core.BaseAd;
import ad.core.VendorConfig;
import app.ads.util.AdHelper;

public class SingleLoadTask extends TaskGroup {
    /** The adapter loading the ad. */
    public AdAdapter adLoader;
    /** Reports the failure when no adapter could be created for the placement. */
    public DelayedTask stopTask;
    /** The config to use when loading from network. */
    public final VendorConfig placement;
    /** The context used to create the adapter. */
    public final Context context;
    /** A waterfall id that replaces the adapter's one when not empty. */
    public String adTag;
    /** The strategy id handed to the adapter. */
    public int priority;
    /**
     * Set only when a result arrives with a null error, so it stays unset after a failure and can
     * hold an empty or null list when the adapter reports no ads and no error.
     */
    public List<BaseAd> adList;

    /**
     * Creates the adapter if needed and starts loading the ad.
     */
    public void loadAd(){
        // Built only when missing, so a task made from an existing adapter keeps it, while a call
        // after cancel, which nulls adLoader, builds a fresh one.
        if (adLoader == null) {
            adLoader = AdAdapter.createAdapter(context, placement);
        }
        if (adLoader != null) {
            final AdAdapter finalAdLoader = adLoader;
            // A null or empty tag leaves the adapter's own waterfall id unchanged.
            if (!TextUtils.isEmpty(adTag)) {
                finalAdLoader.waterfallId = adTag;
            }
            finalAdLoader.strategyId = priority;
            // Each loadAd call replaces the adapter's listener, so only the latest one reports
            // back to this task.
            finalAdLoader.listener = new AdAdapter.AdListener() {
                @Override
                public void onAdResult(AdAdapter adapter, List<BaseAd> ads, ErrorInfo error) {
                    // This branch only picks the log line; the task's outcome is decided below by
                    // the error alone.
                    if (null != ads && ads.size() > 0) {
                        Logger.logAd(new StringBuilder("[SingleLoadTask:onStop]  ")
                                .append(placement.describe())
                                .append(") loaded ")
                                .append(ads.size())
                                .append(" ads").toString());
                    }else {
                        Logger.logAd(new StringBuilder("[SingleLoadTask:onStop]  ")
                                .append(placement.describe())
                                .append(", failed:  ")
                                .append(error).toString());
                    }

                    // Any non-null error fails the task even when ads came with it; otherwise the
                    // ads are stored before succeed so they are in place when the group learns of
                    // success.
                    if (error != null) {
                        SingleLoadTask.this.fail(error);
                    } else {
                        adList = ads;
                        SingleLoadTask.this.succeed();
                    }
                }
            };
            TraceCompat.beginSection(new StringBuilder("Trace#2").append(SingleLoadTask.class.getSimpleName()).toString());
            try {
                // An exception from requestAd is caught and fails the task. endSection in finally
                // keeps the trace section paired.
                finalAdLoader.requestAd();
            } catch (Exception e) {
                // The stack trace goes into the error message so the cause is kept in the failure.
                SingleLoadTask.this.fail(new ErrorInfo(9, "Unexpected exception " + Log.getStackTraceString(e)));
            }finally {
                TraceCompat.endSection();
            }
        } else if (stopTask == null) {
            stopTask = new DelayedTask();
            stopTask.post(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> atts = AdHelper.getPlacementParams(placement);
                    atts.put("reason", "create_adapter_failed");
                    AdHelper.postEmptyLoop("adapter_failed", atts, placement.countPerLoad);
                    ErrorInfo error = CommonUtils.createErrorInfo(11);
                    Logger.logAd(new StringBuilder("[SingleLoadTask:onStop]  ")
                            .append(placement.describe())
                            .append(", failed:  ")
                            .append(error).toString());
                    // A new error with the same code as the logged one is created for the failure.
                    SingleLoadTask.this.fail(CommonUtils.createErrorInfo(11));
                }
            });
        }
    }

    public SingleLoadTask(final Context context,
                          final VendorConfig placement,
                          String adTag,
                          int priority) {
        this.placement = placement;
        this.context = context;
        this.adTag = adTag;
        this.priority = priority;
    }

    /**
     * All fields come from the adapter itself, so loadAd writes back the same waterfall and
     * strategy ids unless adTag or priority is changed first.
     */
    public SingleLoadTask(AdAdapter adLoader) {
        this.adLoader = adLoader;
        this.placement = adLoader.config;
        this.context = adLoader.appContext;
        this.adTag = adLoader.waterfallId;
        this.priority = adLoader.strategyId;
    }

    @Override
    public void execute() {
        Logger.logAd(new StringBuilder("[SingleLoadTask:onStart]  ")
                .append(placement.describe()).toString());
        Logger.isDebuggable();
        loadAd();
    }

    @Override
    public void cancel() {
        // The adapter is cancelled and dropped so its result cannot reach this task, and the
        // pending report is cancelled so a cancelled task is not failed later.
        super.cancel();
        if (adLoader != null) {
            adLoader.cancel();
            adLoader = null;
        }
        if (stopTask != null) {
            stopTask.cancel();
            stopTask = null;
        }
    }
}
