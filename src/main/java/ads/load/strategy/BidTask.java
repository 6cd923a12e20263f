/*
 * Wraps a SingleBidTask as the group of a Task so a vendor's bid can run in a dispatcher.
 * getAdapter returns the adapter that the group creates, or null before bidding starts or when
 * creation failed.
 */
package ads.load.strategy;

import android.content.Context;

import app.progress.Task;
import ad.core.AdAdapter;
import ad.core.VendorConfig;

public class BidTask extends Task {
    public BidTask(Context context, VendorConfig config, String scene, int adType) {
        super(new SingleBidTask(context, config, scene, adType));
        this.config = config;

    }
    public AdAdapter getAdapter() {
        return ((SingleBidTask) group).adapter;
    }
    public VendorConfig config;
}
