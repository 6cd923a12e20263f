package ad.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

import ad.tracking.event.GlobalState;

/**
 * Root of every loaded ad: its vendor config, the ids of the waterfall and strategy that loaded
 * it, the chance it is shown for, the times it was shown and clicked, and its expiry.
 */
public abstract class BaseAd {

    /** Told when the ad expires while it waits in a pool. */
    public interface AdExpireListener {
    }

    /** Told when the ad is dropped from a cache. */
    public interface AdCacheListener {
    }

    public VendorConfig vendorConfig;
    public String waterfallId;
    public int strategyId;
    public String strategyKey;
    public String extraInfo;
    public long showTimestamp;
    public long clickTimestamp;
    public long chanceTime;
    public boolean hasWonBid;
    public boolean muted;
    public String uiTag;
    public final long loadTime = System.currentTimeMillis();
    public boolean released;
    public AdAdapter adapter;
    public AdExpireListener expireListener;
    public AdCacheListener cacheListener;
    private final WeakReference<Activity> loadActivity;

    public BaseAd(VendorConfig vendorConfig) {
        this.vendorConfig = vendorConfig;
        this.loadActivity = new WeakReference<>(GlobalState.currentActivity == null ? null : GlobalState.currentActivity.get());
    }

    public VendorConfig getVendorConfig() {
        return vendorConfig;
    }

    public AdInfo getVendor() {
        return vendorConfig.adInfo;
    }

    public String getAdinfo() {
        return vendorConfig.adInfo.name;
    }

    /** The price used to rank ads: the real-time bid when there is one, else the eCPM, else the cpm. */
    public float getCpmInfo() {
        if (vendorConfig.realtimeBiddingPrice >= 0) {
            return vendorConfig.realtimeBiddingPrice;
        }
        return vendorConfig.ecpm >= 0 ? vendorConfig.ecpm : vendorConfig.cpm;
    }

    public void setRealtimeBiddingPrice(float price) {
        vendorConfig.realtimeBiddingPrice = price;
    }

    public void setEcpm(float ecpm) {
        vendorConfig.ecpm = ecpm;
    }

    /** The adapter that loaded the ad. */
    public void setAdapter(AdAdapter adapter) {
        this.adapter = adapter;
    }

    /** The advertised app's package, for the placement's package filter; only native ads know it. */
    public String getPackageName() {
        return null;
    }

    public void setWaterfallId(String waterfallId) {
        this.waterfallId = waterfallId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setUITag(String uiTag) {
        this.uiTag = uiTag;
    }

    /** The activity that was in front when the ad loaded; null once it is gone. */
    public Activity getLoadActivity() {
        return loadActivity.get();
    }

    /** Vendor and placement id of the ad, reported with clicks. */
    public String getAdMetaInfo() {
        return vendorConfig.adInfo.name + ":" + vendorConfig.getIdsKey();
    }

    /** The time the ad expires: its load time plus the vendor's expire time in minutes. */
    public long getExpiredTime() {
        return loadTime + vendorConfig.adInfo.getExpireTime() * 60_000L;
    }

    public boolean isExpired() {
        return vendorConfig.adInfo.getExpireTime() > 0 && System.currentTimeMillis() > getExpiredTime();
    }

    public void setAdExpireListener(AdExpireListener listener) {
        this.expireListener = listener;
    }

    public void setAdCacheExpireListener(AdCacheListener listener) {
        this.cacheListener = listener;
    }

    /** Fetches the icon ahead of showing; ads without one do nothing. */
    public void preLoadIcon() {
    }

    /** Fetches the main image ahead of showing; ads without one do nothing. */
    public void preLoadImage() {
    }

    public boolean equalsAd(Object other) {
        return this == other;
    }

    /** Releases the ad once; the vendor's resources go in doRelease. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        doRelease();
    }

    public void doRelease() {
        expireListener = null;
        cacheListener = null;
    }
}
