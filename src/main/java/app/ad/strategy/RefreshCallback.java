/*
 * Handles the detailed-waterfall reply for a fetch that keeps the cached record: on success it
 * stores the returned array in the manager's current record, re-merges it, persists the record to
 * disk and memory and rebuilds the pool. In every case it then ends the fetch through
 * dispatchResult.
 */
package app.ad.strategy;

import org.json.JSONArray;

import ad.tracking.event.ErrorInfo;

public class RefreshCallback implements WaterfallConfigRequest.Listener {

    public final AdStrategyManager manager;
    public final long timestamp;

    public RefreshCallback(AdStrategyManager manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }

    @Override
    public void onResult(
            ErrorInfo error,
            JSONArray conciseWaterfall
    ) {
        // An error, a null array or a missing record leaves the pool as it is but still reports.
        if (error == null && conciseWaterfall != null) {
            AdStrategyManager manager = this.manager;
            long timestamp = this.timestamp;
            WaterfallStrategy record = manager.strategyRecord;
            if (record != null) {
                // The waterfall timestamp captured when the refresh started is saved even when the
                // array is unchanged.
                record.detailedTs = timestamp;
                JSONArray curWfJson = record.detailedWaterfall;
                JSONArray newWfJson = conciseWaterfall;
                // Reference comparison: a different array object resets state and merged data so
                // merge rebuilds them.
                if (newWfJson != curWfJson) {
                    record.detailedWaterfall = newWfJson;
                    record.state = WaterfallStrategy.STATE_INIT;

                    // drop the old merged data
                    record.tiers = null;
                    record.content = null;
                    record.merge();

                }
                StrategyCache.save(
                        manager.context,
                        manager.requestConfig.placementName,
                        manager.strategyRecord
                );

                StrategyCache.putMemory(
                        manager.requestConfig.placementName,
                        manager.strategyRecord
                );

                manager.buildWaterfallResult();
            }
        }
        this.manager.dispatchResult(null, null);
    }
}
