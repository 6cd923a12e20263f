/*
 * Passes task outcomes back to an AdLoadStrategy. Each SingleLoader success or failure goes to
 * onAdResult. After every outcome, including cancellation, the ad loader's report is added to the
 * strategy's trackers when there is one. The strategy attaches it to the retry loaders it queues
 * on loadTask.
 */
package ads.load.strategy;

import android.util.Log;

import app.helpers.AppHelpers;
import ad.core.BaseAd;
import app.progress.Task;
import app.progress.TaskListener;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;

import java.util.List;

public class LoadCallback implements TaskListener {
    public final AdLoadStrategy strategy;

    public LoadCallback(AdLoadStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onSuccess(Task task) {
        SingleLoader loader = (SingleLoader) task;
        // The ads are read from the loader's group, which must be a SingleLoadTask or the cast
        // throws.
        List<BaseAd> ads = ((SingleLoadTask) loader.group).adList;
        strategy.onAdResult(loader, ads, null, this);
        if (loader.getAdLoader() != null && loader.getAdLoader().buildReport() != null)
            strategy.trackers.add(loader.getAdLoader().buildReport());
    }

    @Override
    public void onCancel(Task task) {
        SingleLoader loader = (SingleLoader) task;
        if (loader.getAdLoader() != null && loader.getAdLoader().buildReport() != null)
            strategy.trackers.add(loader.getAdLoader().buildReport());
    }

    @Override
    public void onFailure(Task task, ErrorInfo error) {
        SingleLoader loader = (SingleLoader) task;
        Logger.printLog(Log.DEBUG, "AcbAdLoadStrategy", AppHelpers.newBuilderString("load Ad(").append(loader.placement.adInfo.name).append(") fail : ").append(error).toString());
        // A null ad list sends onAdResult down only its error branch, so a failed retry that meets
        // the same condition is queued again.
        strategy.onAdResult(loader, null, error, this);
        if (loader.getAdLoader() != null && loader.getAdLoader().buildReport() != null)
            strategy.trackers.add(loader.getAdLoader().buildReport());
    }
}
