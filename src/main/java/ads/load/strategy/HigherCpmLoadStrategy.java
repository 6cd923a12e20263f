/*
 * Runs every waterfall item once, each on its own Dispatcher sized by the item's parallelCount,
 * and finishes after the first round with no extra rounds or retries. Results come in through
 * onAdResult, which only forwards non-empty ad lists.
 */
package ads.load.strategy;

import android.util.Log;

import ad.core.BaseAd;
import app.progress.TaskListener;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.placement.PlacementConfig.LoadStrategyConfig;
import ad.placement.PlacementConfig.WaterfallItem;
import ad.placement.PlacementConfig.WaterfallPool;

import java.util.ArrayList;
import java.util.List;

public class HigherCpmLoadStrategy extends AdStrategy {

    @Override
    public void onAdResult(SingleLoader task, List<BaseAd> adList, ErrorInfo error, TaskListener listener) {
        // Null or empty lists, which includes every failure, get no action here.
        if (adList != null && adList.size() != 0) {
            Logger.printLog(Log.INFO, "AcbAdLoadHigherCPMStrategy", "SingleVendorLoadTask  onLoadFinish");
            Logger.printLog(Log.DEBUG, "AcbAdLoadHigherCPMStrategy", "load Ad(" + task.placement.adInfo.name + ") : " + adList);
            onAdsLoaded(adList);
        }
    }

    @Override
    public boolean startTasks() {
        configs = request.items;
        dispatchers = new ArrayList<>();
        for (int i = 0; i < configs.size(); i++) {
            dispatchers.add(new Dispatcher(configs.get(i).parallelCount));
        }
        boolean ret = false;
        for (int i = 0; i < configs.size(); i++) {
            WaterfallItem current = configs.get(i);
            // Later items are still added after one succeeds; the result only records whether any
            // did.
            if (addVendorTasks(context, i, current)) {
                ret = true;
            }
        }
        return ret;
    }

    public HigherCpmLoadStrategy(WaterfallPool request, LoadStrategyConfig config) {
        super(request, "AcbAdLoadHigherCPMStrategy");
        // Only the strategy type is set here; the config argument is not stored.
        strategyType = "higherCPM";
    }

    @Override
    public void onRoundFinished() {
        // Always completes when the first round ends, passing lastError along.
        onAdLoadFinished(lastError);
    }
}
