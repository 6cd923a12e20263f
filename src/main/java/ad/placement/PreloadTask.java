/*
 * Tops up the controller's ad pool to a target count. It posts an ad_preload event with the
 * placement name and count, then, if the pool holds fewer ads than count, stores the shortfall in
 * preloadCount, resets higherCpmThreshold to -1 and submits a request. Without a preload config it
 * requests nothing.
 */
package ad.placement;

import android.content.Context;

import java.util.HashMap;
import java.util.Objects;

import app.ads.util.AdHelper;
import ad.tracking.event.Logger;

public class PreloadTask implements Runnable {
    public final int count;
    public final AdPlacementController controller;
    public final Context context;

    public PreloadTask(AdPlacementController controller, int count, Context context) {
        this.controller = controller;
        this.count = count;
        this.context = context;
    }

    @Override
    public void run() {
        if (this.controller.config.hasPreload()) {
            HashMap<String, String> placement = new HashMap<>();
            placement.put("placement_name", this.controller.config.placementName);
            AdHelper.postEmptyLoop("ad_preload", placement, this.count);
            // For example count 3 with 1 pooled ad sets preloadCount to 2; a pool already at or
            // above count submits no request.
            if (this.count > this.controller.adPool.size()) {
                this.controller.preloadCount = this.count - this.controller.adPool.size();
                this.controller.higherCpmThreshold = -1.0F;

                AdPlacementController controller = this.controller;
                AdPlacementController.submitRequest(controller, this.context, null);
            } else {
                Objects.requireNonNull(this.controller.config);
            }
        } else {
            if (Logger.isDebuggable()) {
                Logger.logDebug("Controller Preload strategy is not initiative, can't call this " + "function");
            }

        }
    }
}
