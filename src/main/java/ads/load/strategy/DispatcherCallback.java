/*
 * Chains the groups: when the group at index finishes, the next group is dispatched with its own
 * timeout and a callback for index + 1.
 */
package ads.load.strategy;

import android.util.Log;
import ad.tracking.event.Logger;

public class DispatcherCallback implements Dispatcher.FinishCallback {

    public final AdStrategy strategy;
    public final int index;

    public DispatcherCallback(AdStrategy strategy, int index) {
        this.strategy = strategy;
        this.index = index;
    }

    @Override
    public void onDispatcherFinished() {

        Logger.printLog(Log.INFO, strategy.tag, "onDispacherFinished   " + index + "   dispatcherList size   " + strategy.dispatchers.size());
        // dispatchers.size() is read when the group finishes, so groups that bids append during
        // the round still run.
        if (index + 1 < strategy.dispatchers.size()) {
            strategy.dispatchers.get(index + 1).dispatchWithDelay(
                    strategy.getRoundDelay(index + 1),
                    new DispatcherCallback(strategy, index + 1)
            );
        } else {
            Logger.printLog(Log.DEBUG, strategy.tag, "adLoadFinish : " + strategy.lastError);
            if (Logger.isDebuggable()) {
                Logger.printLog(Log.DEBUG, strategy.tag, "adLoadFinish : " + strategy.lastError);
            }

            // After the last group, a stopped strategy ends the load with its last error, and a
            // running one hands control to onRoundFinished.
            if (strategy.stopped) {
                strategy.onAdLoadFinished(strategy.lastError);
            } else {
                strategy.onRoundFinished();
            }
        }
    }
}
