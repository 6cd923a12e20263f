/*
 * Runs a splash ad waterfall. The constructor takes the first waterfall of the config's pool as
 * the placement list, and the strategy manager reports through onResult, which on the main thread
 * either shows only the server-bidding winner or merges the bidding ad into the list by price.
 * showPlacement then tries placements in order, each in its own frame in the container, and
 * WaterfallListener moves to the next index on error. finish cancels the timer, notifies the
 * listener once, cancels the strategy manager and marks the loader destroyed, after which
 * showPlacement does nothing.
 */
package ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import app.progress.DelayedTask;
import ad.tracking.event.AdReport;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.EtlParamsUtils;
import ad.tracking.event.ThreadHelper;
import ad.core.AbstractAd;
import ad.core.BaseAd;
import ad.core.VendorConfig;
import ad.placement.PlacementConfig;
import app.ad.strategy.AdStrategyManager;
import app.ad.strategy.WaterfallStrategy;

public class SplashAdLoader implements AdStrategyManager.ResultCallback {

    public PlacementConfig adConfig;
    public String adChance;
    public SplashListener listener;
    public Activity activity;
    public ViewGroup container;
    public List<VendorConfig> placements;
    public AdStrategyManager waterfallRequest;
    /**
     * Vendor reports of each attempted ad, appended by WaterfallListener and passed to every
     * request summary.
     */
    public ArrayList<AdReport> shownAds;
    public PlacementConfig.WaterfallItem currentWaterfall;
    public boolean destroyed;
    public DelayedTask timer;
    public String title;
    /**
     * title and desc are applied to every ad attempted.
     */
    public String desc;

    public SplashAdLoader(Activity activity,
                      String adChance,
                      ViewGroup container,
                      PlacementConfig adConfig,
                      SplashListener listener) {
        this.adConfig = adConfig;
        this.adChance = adChance;
        this.listener = listener;
        this.activity = activity;
        this.container = container;
        if (adConfig != null) {
            // Built only with a config, and this loader becomes its result callback.
            waterfallRequest = new AdStrategyManager(activity, adConfig);
            waterfallRequest.listener = this;
        }
        selectWaterfall();
    }

    /**
     * Builds the placement list from the strategy result on the main thread and starts showing.
     */
    @Override
    public void onResult(final boolean succeeded, ErrorInfo error, List<BaseAd> ads) {
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    VendorConfig biddingAd = waterfallRequest.biddingAd;
                    WaterfallStrategy strategyRecord = waterfallRequest.strategyRecord;
                    // A missing strategy record counts as not server bidding.
                    boolean isServerBidding = strategyRecord == null ? false : strategyRecord.isServerBidding;
                    if (isServerBidding) {
                        if (biddingAd != null) {
                            // Server bidding drops the waterfall and tries the bidding ad alone.
                            placements.clear();
                            placements.add(biddingAd);
                            showPlacement(0);
                        } else {
                            finish(CommonUtils.createErrorInfo(20));
                        }
                    } else {
                        insertPlacement(succeeded, biddingAd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish(CommonUtils.createErrorInfo(11));
                }
            }
        });
    }

    public final void insertPlacement(boolean succeeded, VendorConfig biddingAd) {
        List<PlacementConfig.WaterfallItem> waterfallItems = waterfallRequest.getWaterfallResult().items;
        // Merging needs at least two waterfalls and a bidding ad; otherwise a success reselects
        // the first waterfall, which resets placements, and a failure keeps the current list.
        if (waterfallItems.size() > 1 && biddingAd != null) {
            int insertIndex = -1;
            if (succeeded) {
                // On success the second waterfall's ads replace the list; on failure the list from
                // the constructor stays.
                currentWaterfall = waterfallItems.get(1);
                if (currentWaterfall != null) {
                    placements.clear();
                    placements.addAll(currentWaterfall.ads);
                }
            }

            // For example an ecpm of 2.0 with a multiplier of 1.2 gives a bid price of 2.4.
            float bidPrice = biddingAd.ecpm * adConfig.bidPriceMultiplier;
            int newestIndex = -1;
            // Stays 1 only when the list is empty or every ecpm is negative.
            int first = 1;
            for (int i = 0; i < placements.size(); i++) {
                float ecpm = placements.get(i).ecpm;
                if (ecpm >= 0.0F) {
                    first = 0;
                }
                // Ends as the last index whose ecpm reaches the bid price, or -1 when none does;
                // the list is not assumed to be sorted.
                if (ecpm >= bidPrice) {
                    newestIndex = i;
                }
            }

            if (first != 0) {
                placements.add(biddingAd);
            } else {
                // With ecpms [3.0, 2.5, -1, 1.0] and price 2.4, newestIndex is 1; index 2 holds
                // -1, so insertIndex is 2 and the bidding ad lands at 3, after that entry. With no
                // ecpm reaching the price it goes to index 0, or to 1 when the first entry is -1.
                if (newestIndex < placements.size() - 1 && -1.0F == placements.get(newestIndex + 1).ecpm) {
                    insertIndex = newestIndex + 1;
                } else {
                    insertIndex = newestIndex;
                }
                placements.add(insertIndex + 1, biddingAd);
            }
        } else if (succeeded) {
            selectWaterfall();
        }
        // Every path starts trying from the first placement.
        showPlacement(0);
    }

    public final void showPlacement(int placementIndex) {
        // Stops any further attempt once finish has run.
        if (destroyed) {
            return;
        }
        // An index past the end, or an ad that cannot be built, gives null and moves on to the
        // next index; when none is left the summary is logged and the load finishes with an error.
        final AbstractAd adItem = placementIndex < placements.size()
                ? AbstractAd.createAcbSplashAd(placements.get(placementIndex)) : null;
        if (adItem == null) {
            final int nextIndex = placementIndex + 1;
            if (nextIndex < placements.size()) {
                showPlacement(nextIndex);
            } else {
                try {
                    EtlParamsUtils.logRequestSummary(adConfig, waterfallRequest.bidId, shownAds, waterfallRequest.getLoadCount());
                    finish(CommonUtils.createErrorInfo(11));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Created here so WaterfallListener can append to it.
            if (shownAds == null) {
                shownAds = new ArrayList<>();
            }
            adItem.setAdChance(adChance);
            try {
                // A failure setting the ids is printed and the ad is still loaded.
                adItem.setWaterfallId(waterfallRequest.bidId);
                adItem.setStrategyId(waterfallRequest.getLoadCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
            FrameLayout frameLayout = new FrameLayout(container.getContext());
            // Each attempt gets its own frame filling the container in both directions.
            container.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adItem.setAdTitle(title);
            adItem.setAdDesc(desc);
            // The listener carries this index so an error moves on to index plus one.
            adItem.loadAd(activity, frameLayout, new WaterfallListener(SplashAdLoader.this,adItem, placementIndex));
        }
    }

    public final void selectWaterfall() {
        // Picks the first waterfall of the pool, or none, and always starts a new list, discarding
        // any earlier merge.
        PlacementConfig.WaterfallItem selected = null;
        if (adConfig != null) {
            PlacementConfig.WaterfallPool waterfall = waterfallRequest.getWaterfallResult();
            if (waterfall != null) {
                List<PlacementConfig.WaterfallItem> items = waterfall.items;
                if (items != null && !items.isEmpty()) {
                    selected = items.get(0);
                }
            }
        }

        currentWaterfall = selected;
        placements = new ArrayList<>();
        if (currentWaterfall != null) {
            placements.addAll(currentWaterfall.ads);
        }
    }

    public final void finish(ErrorInfo error) {
        // The timer is cancelled first so it cannot fire after the load has ended.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The destroyed flag makes onError reach the listener at most once, even if finish runs
        // again.
        if (listener != null && !destroyed) {
            listener.onError(error);
        }

        if (waterfallRequest != null && waterfallRequest.isRunning()) {
            waterfallRequest.cancel();
        }

        // The activity reference is dropped so the loader stops holding it.
        if (activity != null) {
            activity = null;
        }

        destroyed = true;
    }
}
