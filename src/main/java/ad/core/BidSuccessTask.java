/*
 * Applies a winning bid to an AdAdapter by cancelling its load timer and setting ecpm to the bid
 * price cast to float. If a reporter is attached, it reports the revenue, posts a "bid_success"
 * event with the price and elapsed time, and marks any ongoing load as ended with reason
 * "success". The reporter is then cleared, so running the task again does not report twice.
 */
package ad.core;

import app.ads.util.AdHelper;

import java.util.HashMap;

public class BidSuccessTask
        implements Runnable {
    public final AdAdapter ad;
    public final double bidPrice;

    public BidSuccessTask(AdAdapter adAdapter, double bidPrice) {
        this.ad = adAdapter;
        this.bidPrice = bidPrice;
    }

    public void run() {
        try {
            if (this.ad.loadTimer != null) {
                this.ad.loadTimer.cancel();
                this.ad.loadTimer = null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        this.ad.ecpm = (float) this.bidPrice;
        if (this.ad.reporter != null) {
            this.ad.reporter.onRevenue(this.bidPrice);
            AdAdapter ad = this.ad;
            double price = this.bidPrice;
            HashMap<String, String> hashMap = AdHelper.getPlacementParams(ad.config);
            hashMap.put("bid_price", String.valueOf(price));
            // Elapsed time since requestTime is converted to seconds before labeling; for example,
            // 2500 ms becomes 2.5.
            hashMap.put("elapsed_time", AdHelper.buildRangeLabel(((float) (System.currentTimeMillis() - ad.requestTime)) / 1000.0f, 10.0d, 0.5d));
            AdHelper.postEmptyLoop("bid_success", hashMap, 1);
            if (ad.loading) {
                ad.loading = false;
                ad.cancelReason = "success";
                ad.cancelTime = System.currentTimeMillis();
            }
            this.ad.reporter = null;
        }
    }
}
