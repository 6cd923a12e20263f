/*
 * Runs the waterfall one vendor at a time and stops early once a loaded ad matches or beats the
 * best listed price. startTasks puts every item's vendors on one Dispatcher of width 1. The first
 * successful load cancels what remains and compares the best loaded cpm with the highest first-ad
 * cpm across items to set preempted. onRoundFinished then finishes, or waits roundGapSeconds and
 * starts another round until round reaches maxRetryNumber.
 */
package ads.load.strategy;

import android.util.Log;

import androidx.annotation.Nullable;

import app.helpers.AppHelpers;
import ad.core.BaseAd;
import app.progress.TaskListener;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ad.placement.PlacementConfig.PreemptionConfig;
import ad.placement.PlacementConfig.WaterfallItem;
import ad.placement.PlacementConfig.WaterfallPool;

import java.util.ArrayList;
import java.util.List;

public class PreemptionStrategy extends AdStrategy {

    public PreemptionConfig config;
    public boolean preempted = false;

    public PreemptionStrategy(@Nullable WaterfallPool request, @Nullable PreemptionConfig config) {
        super(request, "AcbAdPreemptionStrategy");
        // The context comes from the global state, not from a parameter.
        context = GlobalState.context;
        this.config = config;
        strategyType = "preemption";
    }

    @Override
    public long getInitialDelay() {
        // Seconds to milliseconds; for example, 3 gives 3000.
        return config.startDelaySeconds * 1000;
    }

    @Override
    public void onRoundFinished() {
        Logger.printLog(Log.DEBUG, "AcbAdPreemptionStrategy", "handleRoundFinished");

        // Without preemption it retries; for example, with maxRetryNumber 3 it finishes once round
        // reaches 3, even if nothing won.
        if (preempted || round >= config.maxRetryNumber) {
            onAdLoadFinished(lastError);
        } else {
            scheduleRound(config.roundGapSeconds * 1000);
        }
    }

    @Override
    public long getRoundDelay(int round) {
        return -1;
    }


    @Override
    public void onAdResult(SingleLoader task, List<BaseAd> adList, ErrorInfo error, TaskListener listener) {
        if (adList != null && adList.size() != 0) {
            Logger.printLog(Log.INFO, "AcbAdPreemptionStrategy", "SingleVendorLoadTask  onLoadFinish");
            Logger.printLog(Log.DEBUG, "AcbAdPreemptionStrategy", "load Ad(" + task.placement.adInfo.name + ") : " + adList);
            onAdsLoaded(adList);

            // Any loaded ad stops the remaining sequential tasks of this round.
            dispatchers.get(0).cancelAll();
            float maxWaterfallCpm = 0;
            float maxAdCpm = 0;
            for (BaseAd baseAd : adList) {
                Logger.printLog(Log.INFO, "AcbAdPreemptionStrategy", AppHelpers.newBuilderString("Get Max Cpm = ").append(baseAd.getCpmInfo()).toString());
                maxAdCpm = Math.max(baseAd.getCpmInfo(), maxAdCpm);
            }
            if (configs != null) {
                for (WaterfallItem conf : configs) {
                    // Each item contributes only its first ad's cpm, and empty items are skipped.
                    if (conf.ads.size() > 0) {
                        maxWaterfallCpm = Math.max(conf.ads.get(0).cpm, maxWaterfallCpm);
                    }
                }
            }
            // Example: ads at 2.0 and 1.5 against first-ad cpms of 1.8 and 3.0 give 2.0 < 3.0, so
            // preempted stays false and another round may follow. Each success overwrites the
            // flag.
            preempted = maxAdCpm >= maxWaterfallCpm;
        }
    }

    @Override
    public boolean startTasks() {
        configs = request.items;
        dispatchers = new ArrayList<>();
        // A single dispatcher of width 1, so every item's vendors share index 0 and load one at a
        // time.
        dispatchers.add(new Dispatcher(1));
        // Reset so that a new start is not ended by an earlier round's result.
        preempted = false;
        boolean ret = false;
        for (int i = 0; i < configs.size(); i++) {
            WaterfallItem current = configs.get(i);
            if (addVendorTasks(context, 0, current))
                ret = true;
        }
        return ret;
    }
}
