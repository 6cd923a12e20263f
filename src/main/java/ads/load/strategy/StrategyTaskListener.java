/*
 * Forwards each SingleLoader outcome to the strategy's onAdResult. On success, failure and cancel
 * alike, it adds the ad loader's report to the strategy's trackers before calling clearAdLoader.
 */
package ads.load.strategy;

import android.util.Log;
import java.util.List;

import app.progress.Task;
import app.progress.TaskListener;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.core.BaseAd;

public class StrategyTaskListener implements TaskListener {
    public final AdStrategy strategy;

    public StrategyTaskListener(AdStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onSuccess(Task source) {
        SingleLoader loader = (SingleLoader) source;
        // Loaded ads are read from the loader's SingleLoadTask group.
        List<BaseAd> ads = ((SingleLoadTask) loader.group).adList;
        strategy.onAdResult(loader, ads, null, this);

        if (loader.getAdLoader() != null && loader.getAdLoader().buildReport() != null) {
            strategy.trackers.add(loader.getAdLoader().buildReport());
        }

        loader.clearAdLoader();
    }

    @Override
    public void onFailure(Task source, ErrorInfo error) {
        SingleLoader loader = (SingleLoader) source;
        Logger.printLog(Log.DEBUG, strategy.tag, "load Ad(" + loader.placement.adInfo.name + ") fail : " + error);
        strategy.onAdResult(loader, null, error, this);
        // A failure without an error keeps the previous lastError.
        if (error != null) {
            strategy.lastError = error;
        }

        if (loader.getAdLoader() != null && loader.getAdLoader().buildReport() != null) {
            strategy.trackers.add(loader.getAdLoader().buildReport());
        }

        loader.clearAdLoader();
    }

    @Override
    public void onCancel(Task source) {
        // Cancels are not passed to onAdResult; only the report is kept.
        SingleLoader loader = (SingleLoader) source;

        if (loader.getAdLoader() != null && loader.getAdLoader().buildReport() != null) {
            strategy.trackers.add(loader.getAdLoader().buildReport());
        }

        loader.clearAdLoader();
    }
}
