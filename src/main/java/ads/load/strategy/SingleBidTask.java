/*
 * Runs one vendor's bid. execute creates the vendor adapter, sets its reporter and starts its
 * load. The reporter turns the outcome into succeed or fail for this task group. A received price
 * is written to config.realtimeBiddingPrice, and any failure writes -1 there.
 */
package ads.load.strategy;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import app.common.CommonUtils;
import app.progress.DelayedTask;
import app.progress.TaskGroup;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.core.AdAdapter;
import ad.core.AdEventListener;
import ad.core.VendorConfig;
import app.ads.util.AdHelper;

public class SingleBidTask extends TaskGroup {
    public DelayedTask timeoutTimer;
    public final VendorConfig config;
    public final Context context;
    public int adType;
    public AdAdapter adapter;
    public String scene;

    public SingleBidTask(Context context, VendorConfig config, String scene, int adType) {
        this.config = config;
        this.context = context;
        this.scene = scene;
        this.adType = adType;

    }

    @Override
    public void cancel() {
        super.cancel();
        if (!bidReceived && adapter != null) {
            adapter.cancel();
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    @Override
    public void execute() {
        Logger.logAd("[SingleBidTask:onStart]  " + config.describe());

        Logger.isDebuggable();
        startBidding();
    }

    public void startBidding() {

        adapter = AdAdapter.createAdapter(context, config);
        // Without an adapter, the failure is posted instead of raised inside execute. The timer
        // check keeps a repeated call from posting it twice.
        if (adapter == null) {
            // Report the failure asynchronously
            if (timeoutTimer == null) {
                timeoutTimer = new DelayedTask();
                timeoutTimer.post(new Runnable() {
                    @Override
                    public void run() {
                        config.realtimeBiddingPrice = -1.0f;

                        HashMap<String, String> event = AdHelper.getPlacementParams(config);
                        event.put("reason", "create_adapter_failed");
                        AdHelper.postEmptyLoop("adapter_failed", event, config.countPerLoad);

                        ErrorInfo error = CommonUtils.createErrorInfo(11);
                        Logger.logAd("[SingleBidTask:onStop]  " + config.describe() + ", failed:  " + error);
                        fail(error);
                    }
                });
            }
            return;
        }
        // An empty scene leaves the adapter's waterfallId unchanged.
        if (scene != null && !TextUtils.isEmpty(scene)) {
            adapter.waterfallId = scene;
        }
        adapter.strategyId = adType;

        adapter.reporter = new AdEventListener() {
            @Override
            public void onRevenue(double price) {
                // bidReceived is set before succeed or fail, so a later cancel leaves this adapter
                // alone.
                bidReceived = true;
                bidPrice = price;
                config.realtimeBiddingPrice = (float) price;
                Logger.logAd("[SingleBidTask:onStop]  " + config.describe() + ", bidPrice = " + bidPrice);
                succeed();
            }

            @Override
            public void onAdEvent(ErrorInfo error) {
                bidReceived = true;
                config.realtimeBiddingPrice = -1.0f;
                Logger.logAd("[SingleBidTask:onStop]  " + config.describe() + ", failed:  " + error);
                fail(error);
            }
        };

        adapter.startLoad();
    }

    public double bidPrice;
    public boolean bidReceived;
}
