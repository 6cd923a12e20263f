/*
 * Handles the detailed-waterfall reply for a fetch that delivered a new concise waterfall. On
 * success with a nonzero strategy timestamp it builds a fresh record from the values captured at
 * request time plus the returned array; if that record is valid it replaces the manager's record,
 * is persisted to disk and memory, and the pool is rebuilt. It then always ends the fetch through
 * dispatchResult.
 */
package app.ad.strategy;

import org.json.JSONArray;

import ad.tracking.event.ErrorInfo;

public class WaterfallCallback implements WaterfallConfigRequest.Listener {

    public final AdStrategyManager manager;
    public final long timestamp;
    public final int strategyId;
    public final JSONArray waterfall;
    public final long waterfallTs;

    public WaterfallCallback(
            AdStrategyManager manager,
            long timestamp,
            int strategyId,
            JSONArray waterfall,
            long waterfallTs
    ) {
        this.manager = manager;
        this.timestamp = timestamp;
        this.strategyId = strategyId;
        this.waterfall = waterfall;
        this.waterfallTs = waterfallTs;
    }

    @Override
    public void onResult(
            ErrorInfo error,
            JSONArray conciseWaterfall
    ) {
        // A zero strategy timestamp skips the new record even when the reply succeeded.
        if (error == null && conciseWaterfall != null &&
                this.timestamp != 0) {
            AdStrategyManager manager = this.manager;

            int strategyId = this.strategyId;
            long timestamp = this.timestamp;
            JSONArray waterfall = this.waterfall;
            long waterfallTs = this.waterfallTs;
            JSONArray conciseWfJson = conciseWaterfall;

            WaterfallStrategy record = new WaterfallStrategy(
                    strategyId,
                    timestamp,
                    waterfall,
                    waterfallTs,
                    conciseWfJson,
                    null
            );

            // An invalid record is discarded and the manager's existing record and pool stay in
            // place.
            if (record.isValid()) {
                manager.strategyRecord = record;
                // The new record is a waterfall, not bidding only, so dispatchResult treats the
                // pool accordingly.
                record.isServerBidding = false;

                StrategyCache.save(
                        manager.context,
                        manager.requestConfig.placementName,
                        record
                );

                StrategyCache.putMemory(
                        manager.requestConfig.placementName,
                        record
                );

                manager.buildWaterfallResult();
            }
        }

        // Reached on every path, so a failed or invalid reply still reports the current pool once.
        this.manager.dispatchResult(null, null);
    }
}
