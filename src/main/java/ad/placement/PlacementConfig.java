/*
 * Parses one placement's settings map into typed public fields: the constructor reads flags and
 * numbers with fallbacks, builds nested configs for preload, preemption, load strategy, standby
 * and vendor options, and then builds a waterfall of vendor groups that uses those vendor options.
 * Out-of-range values are clamped or reset inside each nested constructor rather than rejected.
 * Only EXPRESS placements get auto-refresh, switch animation, image compression and
 * show-preemption settings, and only four ad types get a size and a flash button. The waterfall
 * keeps groups in ascending priority with ads by falling cpm, and addAd and removeAdCaffeAd edit
 * its first group in place.
 */
package ad.placement;

import android.os.Build;
import android.util.Log;

import com.ad.adcaffe.network.AdCaffeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.common.CommonUtils;
import ad.core.AdConfig;
import ad.core.VendorConfig;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;

public class PlacementConfig {

    public boolean preloadOnlyInWifi;

    /**
     * Set only for EXPRESS placements; for every other type this stays null, as do showPreemption
     * and autoRefresh, and needCompressImage stays false.
     */
    public String switchAnimationStyle;
    public ShowPreemptionConfig showPreemption;

    /**
     * Filled from the adServerTimeoutInMillisecond key, whose name differs from the field, with -1
     * passed as the fallback.
     */
    public int adServerTimeoutMillis;
    public AutoRefreshConfig autoRefresh;
    public VendorCommonConfig vendor;
    public PreloadConfig preload;
    public PreemptionConfig preemption;
    public LoadStrategyConfig loadStrategy;
    public boolean deDuplicate;
    public String strategyId;
    public WaterfallPool waterfall;
    public boolean loaderDeDuplicate;
    public String placementName;
    public float bidPriceMultiplier;
    public boolean needCompressImage;
    public boolean strictMinShowTime;
    public boolean packageFilter;
    public StandbyConfig standby;
    public String tagId;

    /**
     * type is compared with equals here and in VendorCommonConfig, so a null type throws
     * NullPointerException; any other string is accepted, and unknown types simply skip the
     * type-specific blocks.
     */
    public PlacementConfig(String type, String placementName, Map<String, ?> params) {
        this.placementName = placementName;
        // The fallback 1 is the neutral multiplier used when bidPriceMultiplier is absent.
        this.bidPriceMultiplier = CommonUtils.getFloat(params, 1f, "bidPriceMultiplier");
        Logger.printLog(Log.INFO, "bidPriceMultiplier",
                new StringBuilder("bidPriceMultiplier  ").append(bidPriceMultiplier).toString());

        Map<String, ?> preloadConfig = CommonUtils.getMap(params, "preload");
        // A missing preload map leaves preload null, which hasPreload, isAppPreload and
        // isSessionPreload all report as no preload.
        preload = preloadConfig == null ? null : new PreloadConfig(preloadConfig);
        preemption = new PreemptionConfig(CommonUtils.getMap(params,
                "preemption"));
        loadStrategy = new LoadStrategyConfig(CommonUtils.getMap(params,
                "loadStrategy"));
        vendor = new VendorCommonConfig(type, params);
        standby = new StandbyConfig(CommonUtils.getMap(params, "standby"));
        // Must run after vendor is assigned, because the pool hands vendor to every VendorConfig
        // it parses from the waterfall.
        waterfall = new WaterfallPool(params, placementName, vendor);
        deDuplicate = CommonUtils.getBoolean(params, false, "deDuplicate");
        loaderDeDuplicate = CommonUtils.getBoolean(params, false,
                "loaderDeDuplicate");
        preloadOnlyInWifi = CommonUtils.getBoolean(params, false,
                "preloadOnlyInWifi");
        packageFilter = CommonUtils.getBoolean(params, false, "packageFilter");
        // strictMinShowTime is the only one of these top-level flags whose fallback is true; the
        // others fall back to false.
        strictMinShowTime = CommonUtils.getBoolean(params, true,
                "strictMinShowTime");

        // Case-sensitive match, so a type spelled express skips this block and leaves its four
        // fields at null or false.
        if (type.equals("EXPRESS")) {
            Map<String, ?> autoRefreshConfig = CommonUtils.getMap(params, "autoRefresh");
            this.autoRefresh = new AutoRefreshConfig(autoRefreshConfig);
            switchAnimationStyle = CommonUtils.getStringOrDefault(params, "SwitchStyle1", "switchAnimationStyle");
            needCompressImage = CommonUtils.getBoolean(params, false, "needCompressImage");
            showPreemption = new ShowPreemptionConfig(CommonUtils.getMap(params, "showPreemption"));
        }

        // Note the key name adServerTimeoutInMillisecond; the tag id key is lowercase tagid,
        // unlike the field.
        adServerTimeoutMillis = CommonUtils.getInt(params, -1, "adServerTimeoutInMillisecond");
        tagId = CommonUtils.getStringOrDefault(params, "", "tagid");
        strategyId = CommonUtils.getStringOrDefault(params, "", "strategyId");

    }

    /**
     * Returns null rather than a config when params is null or empty, so callers must check for
     * null; any other map, even one without the expected keys, is passed to the constructor.
     */
    public static PlacementConfig create(String type, String placementName, Map<String, ?> params) {
        if (params == null || params.size() == 0) {
            return null;
        }

        return new PlacementConfig(type, placementName, params);
    }

    public boolean hasPreload() {
        return preload != null;
    }

    /**
     * Like isSessionPreload, this is false when preload is null, so a placement with no preload
     * map is neither APP nor SESSION.
     */
    public boolean isAppPreload() {
        return preload != null && preload.strategy == PreloadConfig.PreloadStrategy.APP;
    }

    public boolean isSessionPreload() {
        return preload != null && preload.strategy == PreloadConfig.PreloadStrategy.SESSION;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("preload=").append(this.preload).append("\n\t");
        builder.append("poolConfig=").append(this.waterfall).append("\n\t");
        builder.append("deDuplicate=").append(this.deDuplicate).append("\n\t");
        builder.append("loaderDeDuplicate=").append(this.loaderDeDuplicate).append("\n\t");
        builder.append("preloadOnlyInWifi=").append(this.preloadOnlyInWifi).append("\n\t");
        builder.append("packageFilter=").append(this.packageFilter).append("\n\t");
        builder.append("strictMinShowTime=").append(this.strictMinShowTime);

        // super.toString() supplies the default class name and hash; only preload, the pool and
        // the boolean flags are printed, the other fields are left out.
        return super.toString() + ": { \n\t" + builder + "\n}";
    }

    public static class PreloadConfig {
        public int inventory;
        public PreloadStrategy strategy;

        /**
         * The strategy text is upper-cased with the ENGLISH locale before the lookup, so app and
         * App both map to APP, while text that matches no constant name falls back to SESSION. A
         * negative inventory is raised to 0.
         */
        public PreloadConfig(Map<String, ?> data) {
            String type = CommonUtils.getStringOrDefault(data, "", "strategy");
            PreloadStrategy strategy = PreloadStrategy.LOOKUP.get(type.toUpperCase(Locale.ENGLISH));

            this.strategy = strategy == null ? PreloadStrategy.SESSION : strategy;
            this.inventory = CommonUtils.getInt(data, 0, "inventory");
            if (this.inventory < 0) {
                this.inventory = 0;
            }
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("inventory=").append(this.inventory).append("\n\t");
            builder.append("strategy=").append(this.strategy);

            return super.toString() + ": {\n\t" + builder + "\n}";
        }

        public enum PreloadStrategy {
            SESSION,
            APP,
            INITIATIVE;

            /**
             * Keys are the upper-cased constant names, filled once when the enum class is
             * initialized by the static block below.
             */
            public static final HashMap<String, PreloadStrategy> LOOKUP = new HashMap<>();

            static {
                for (PreloadStrategy value : values()) {
                    LOOKUP.put(value.toString().toUpperCase(Locale.ENGLISH), value);
                }
            }
        }
    }

    public static class PreemptionConfig {
        public boolean enabled;
        public int roundGapSeconds;
        public int maxRetryNumber;
        public int startDelaySeconds;

        /**
         * Negative gap or retry values fall back to their defaults of 20 and 5 rather than to 0,
         * while a negative start delay becomes 0; for example roundGapInSecond of -3 gives 20.
         */
        public PreemptionConfig(Map<String, ?> data) {
            roundGapSeconds = CommonUtils.getInt(data, 20, "roundGapInSecond");
            if (roundGapSeconds < 0) {
                roundGapSeconds = 20;
            }

            maxRetryNumber = CommonUtils.getInt(data, 5, "maxRetryNumber");
            if (maxRetryNumber < 0) {
                maxRetryNumber = 5;
            }

            startDelaySeconds = CommonUtils.getInt(data, 0, "startDelayInSecond");
            if (startDelaySeconds < 0) {
                startDelaySeconds = 0;
            }

            enabled = CommonUtils.getBoolean(data, false, "enable");
        }
    }

    public static class LoadStrategyConfig {
        public int maxExtraRound;
        public int roundGapMillis;

        /**
         * Both values are clamped at 0 rather than reset to a default, so -100 for
         * roundGapInMillisecond becomes 0 and a missing maxExtraRound gives 0.
         */
        public LoadStrategyConfig(Map data) {
            this.maxExtraRound = CommonUtils.getInt(data, 0, "maxExtraRound");
            if (this.maxExtraRound < 0) {
                this.maxExtraRound = 0;
            }

            this.roundGapMillis = CommonUtils.getInt(data, 0,
                    "roundGapInMillisecond");
            if (this.roundGapMillis < 0) {
                this.roundGapMillis = 0;
            }
        }
    }

    /**
     * A non-static inner class, so each instance needs an enclosing PlacementConfig; the field
     * initializer is overwritten straight away by the constructor.
     */
    public class ShowPreemptionConfig {
        public boolean enabled = false;

        public ShowPreemptionConfig(Map<String, ?> data) {
            enabled = CommonUtils.getBoolean(data, false, "enable");
        }
    }

    public static class VendorCommonConfig {
        public String adType;
        public boolean preCacheIcon;
        public boolean preCacheImage;
        public boolean preCacheVideo;
        public int delayClickableMillis;
        public AdConfig policy;
        public VendorConfig.TimingConfig flashButton;
        public String tagId;
        public VendorConfig.Range size;

        /**
         * size and flashButton are filled only for REWARDEDVIDEO, INTERSTITIAL, EXPRESS and SPLASH
         * and stay null for any other type; policy is null whenever the policy map is missing.
         */
        public VendorCommonConfig(String type, Map<String, ?> data) {
            this.adType = type;
            this.preCacheIcon = CommonUtils.getBoolean(data, false, "preCacheIcon");
            this.preCacheImage = CommonUtils.getBoolean(data, false, "preCacheImage");
            this.preCacheVideo = CommonUtils.getBoolean(data, false, "preCacheVideo");
            this.delayClickableMillis = CommonUtils.getInt(data, 0,
                    "delayClickableInMillisSecond");
            Map<String, ?> adConfig = CommonUtils.getMap(data,
                    "policy");
            this.policy = adConfig == null ? null : new AdConfig(adConfig);
            tagId = CommonUtils.getStringOrDefault(data, "", "tagid");
            CommonUtils.getStringOrDefault(data, "", "strategyId");
            if (type.equals("REWARDEDVIDEO") || type.equals("INTERSTITIAL") || type.equals("EXPRESS") || type.equals("SPLASH")) {
                // Without a size config the screen size is used.
                int width = AdCaffeManager.getInstance(GlobalState.context).getScreenWidth();
                int height = AdCaffeManager.getInstance(GlobalState.context).getScreenHeight();
                Map<String, ?> sizeConfig = CommonUtils.getMap(data, "size");
                // These fallbacks apply only when a size map exists but a width or height is
                // missing or negative: INTERSTITIAL uses 320 wide and the others 300, EXPRESS uses
                // 480 high and the others 250.
                int defaultWidth = type.equals("INTERSTITIAL") ? 320 : 300;
                int defaultHeight = type.equals("EXPRESS") ? 480 : 250;
                if (sizeConfig != null) {
                    width = CommonUtils.getInt(sizeConfig, defaultWidth,
                            "width");
                    if (width < 0) {
                        width = defaultWidth;
                    }

                    height = CommonUtils.getInt(sizeConfig, defaultHeight,
                            "height");
                    if (height < 0) {
                        height = defaultHeight;
                    }
                }

                // The floors of 250 wide and 300 high apply to screen and configured sizes alike,
                // so the 250 fallback height always ends as 300; for example INTERSTITIAL with
                // width -1 and height 200 becomes 320 by 300.
                width = width < 250 ? 250 : width;
                height = height < 300 ? 300 : height;
                this.size = new VendorConfig.Range(width, height);

                Map<String, ?> flashConfig = CommonUtils.getMap(data,
                        "flashButton");
                // A fresh TimingConfig per vendor config; the fallbacks are enabled true, strict
                // false (read from needBubble), maxCount -1 and intervalMillis 1000.
                flashButton = new VendorConfig.TimingConfig();
                flashButton.enabled = CommonUtils.getBoolean(flashConfig, true,
                        "enable");
                flashButton.strict = CommonUtils.getBoolean(flashConfig, false,
                        "needBubble");
                flashButton.maxCount = CommonUtils.getInt(flashConfig, -1,
                        "animationCount");
                flashButton.intervalMillis = CommonUtils.getInt(flashConfig, 1000,
                        "animationInterval");
            }

        }

        @Override
        public String toString() {
            // Prints only the three pre-cache flags and the click delay; size, policy, flash
            // button and tag id are omitted.
            return new StringBuilder()
                    .append("AcbvendorCommonConfig{").append("isPreCacheIcon=")
                    .append(this.preCacheIcon)
                    .append(", isPreCacheImage=")
                    .append(this.preCacheImage)
                    .append(", isPreCacheVideo=")
                    .append(this.preCacheVideo)
                    .append(", delayClickableInMillisSecond=")
                    .append(this.delayClickableMillis)
                    .append('}').toString();
        }
    }

    public static class AutoRefreshConfig {
        public final boolean enabled;
        public final int intervalSeconds;

        /**
         * No range checks here: enabled falls back to false and intervalSeconds to 10, and a zero
         * or negative interval is kept as given.
         */
        public AutoRefreshConfig(Map<String, ?> caLibConfig) {
            this.enabled = CommonUtils.getBoolean(caLibConfig, false,
                    "enable");
            this.intervalSeconds = CommonUtils.getInt(caLibConfig, 10,
                    "interval");
        }
    }

    public static class WaterfallItem {
        public int priority;
        public int loadTimeoutMillis;
        public int parallelCount;
        public boolean timeoutResolved;
        public List<VendorConfig> ads;

        /**
         * ads starts empty and is filled by WaterfallPool after the vendorIds pass the OS check; a
         * parallelCount of 0 or less becomes 1 and priority falls back to 0.
         */
        public WaterfallItem(Map<String, ?> data) {
            this.timeoutResolved = false;
            this.priority = CommonUtils.getInt(data, 0, "priority");
            this.loadTimeoutMillis = CommonUtils.getInt(data, -1,
                    "loadTimeoutInMillisecond");

            this.ads = new ArrayList();
            this.parallelCount = CommonUtils.getInt(data, 1, "parallelCount");
            if (this.parallelCount <= 0) {
                this.parallelCount = 1;
            }
        }

        /**
         * Single-ad group used by addAd, with parallel count 1 and timeout -1 left for
         * getLoadTimeoutMillis to resolve.
         */
        public WaterfallItem(VendorConfig ad, int priority) {
            this.timeoutResolved = false;
            this.ads = new ArrayList();
            this.ads.add(ad);
            this.priority = priority;
            this.parallelCount = 1;
            this.loadTimeoutMillis = -1;
        }

        /**
         * Resolves a negative timeout only on the first call and caches the result: if the first
         * ad's owner adType is SPLASH it becomes 20000, otherwise it stays negative. Because
         * timeoutResolved is set before the check, ads added later never change the answer, and an
         * item whose ads list was empty at that first call keeps -1.
         */
        public int getLoadTimeoutMillis() {
            if (!this.timeoutResolved) {
                this.timeoutResolved = true;
                if (this.loadTimeoutMillis < 0) {
                    if (this.ads != null && this.ads.size() > 0) {
                        String type = this.ads.get(0).owner.adType;
                        if (type.equals("SPLASH")) {
                            this.loadTimeoutMillis = 20000;
                        }
                    }

                }
            }
            return this.loadTimeoutMillis;
        }
    }

    public static class StandbyConfig {
        public int loadWaitTimeMillis;
        public boolean enabled;

        /**
         * loadWaitTimeMillis falls back to 5000 when absent, but a negative value becomes 0, not
         * 5000; enabled falls back to false.
         */
        public StandbyConfig(Map data) {
            this.loadWaitTimeMillis = CommonUtils.getInt(data, 5000,
                    "loadWaitTimeInMillisecond");
            if (this.loadWaitTimeMillis < 0) {
                this.loadWaitTimeMillis = 0;
            }

            this.enabled = CommonUtils.getBoolean(data, false, "enable");
        }
    }

    public static class WaterfallPool {
        public String placementName;
        public List<WaterfallItem> items;
        public boolean ready;

        /**
         * Each waterfall map becomes a WaterfallItem whose vendorIds entries pass the OS version
         * check, are turned into VendorConfig objects and sorted by falling cpm; a group left with
         * no ads is dropped. A missing waterfall list gives an empty items list, and the kept
         * groups are finally sorted by priority.
         */
        public WaterfallPool(Map<String, ?> data, String placementName, VendorCommonConfig vendorConfig) {
            this.placementName = placementName;
            List<Map<String, ?>> waterfall = (List<Map<String, ?>>) CommonUtils.getList(data,
                    "waterfall");
            List<WaterfallItem> items = new ArrayList();
            if (waterfall != null) {
                for (Map<String, ?> group : waterfall) {
                    WaterfallItem item = new WaterfallItem(group);
                    List<Map<String, ?>> vendorIds = (List<Map<String, ?>>) CommonUtils.getList(group,
                            "vendorIds");
                    List<VendorConfig> ads = new ArrayList();
                    // The Android release string, such as 10 or 8.1.0, compared by prefix against
                    // each list entry.
                    String systemVersion = Build.VERSION.RELEASE;
                    if (vendorIds != null) {
                        for (Map<String, ?> vendor : vendorIds) {
                            String systemVersionCapitalized = systemVersion.toUpperCase(Locale.ENGLISH);
                            List<String> filter = (List<String>) CommonUtils.getList(vendor, "osVersionFilter");
                            List<String> exception = (List<String>) CommonUtils.getList(vendor, "osVersionException");
                            // A filter list keeps only matching OS versions; otherwise an exception list drops matching ones.
                            boolean filtered = false;
                            if (filter != null && filter.size() > 0) {
                                filtered = true;
                                for (Object version : filter) {
                                    // Prefix match after upper-casing, so entry 8 keeps releases
                                    // 8.0.0 and 8.1.0, and entry 1 also matches 10 and 11; entries
                                    // that are not strings are skipped.
                                    if ((version instanceof String) && systemVersionCapitalized.startsWith(((String) version).toUpperCase(Locale.ENGLISH))) {
                                        filtered = false;
                                        break;
                                    }
                                }
                            } else if (exception != null && exception.size() > 0) {
                                for (Object version : exception) {
                                    if ((version instanceof String) && systemVersionCapitalized.startsWith(((String) version).toUpperCase(Locale.ENGLISH))) {
                                        filtered = true;
                                        break;
                                    }
                                }
                            }
                            if (!filtered) {
                                // requireNonNull turns a null from fromMap into a
                                // NullPointerException that aborts building the whole pool instead
                                // of skipping that one vendor.
                                ads.add(Objects.requireNonNull(
                                        VendorConfig.fromMap(vendor, this.placementName, vendorConfig)));
                            }
                        }
                    }
                    // Highest cpm first, so cpm values 1.2, 3.5 and 0.8 end up as 3.5, 1.2, 0.8.
                    Collections.sort(ads, new PriceComparator(this));
                    if (!ads.isEmpty()) {
                        item.ads.addAll(ads);
                        items.add(item);
                    }
                }
            }
            // Ascending priority, so priority 1 comes before 2; Collections.sort is stable, so
            // groups with equal priority keep their config order.
            Collections.sort(items, new PriorityComparator(this));

            this.items = items;
        }

        /**
         * Adds one ad at the front of the waterfall. With no groups it creates one at priority 1;
         * if the first group is empty the ad joins it; if that group's first ad is bidding, the ad
         * is inserted into it by cpm; otherwise a new single-ad group with priority one below the
         * first group's goes to index 0, which keeps the list in ascending priority.
         */
        public void addAd(VendorConfig ad) {
            int index = 0;


            if (0 == items.size()) {
                WaterfallItem item = new WaterfallItem(ad, 1);
                items.add(item);
            } else {
                WaterfallItem item = items.get(0);
                if (item.ads.size() == 0) {
                    item.ads.add(ad);
                } else if (item.ads.get(0).bidding) {
                    for (VendorConfig v : item.ads) {
                        if (v.adInfo.name.startsWith("ADCAFFE")) {
                            item.ads.remove(0);
                        }
                    }
                    int startIndex = 0;
                    int endIndex = item.ads.size() - 1;

                    // Binary search for the insert position, highest cpm first.
                    while (startIndex <= endIndex) {
                        index = (startIndex + endIndex) / 2;
                        // Using >= sends the search left on a tie, so an ad with equal cpm is
                        // placed before its existing equals.
                        if (ad.cpm >= item.ads.get(index).cpm) {
                            endIndex = index - 1;
                        } else {
                            startIndex = index + 1;
                        }
                    }

                    // If the last step moved right, index is one short of startIndex, the insert
                    // point; for example cpm values 5, 3, 1 and a new cpm of 4 end with index 0
                    // and startIndex 1, giving 5, 4, 3, 1. An empty list skips the loop and
                    // inserts at 0.
                    if (index < startIndex) index = startIndex;
                    item.ads.add(index, ad);

                } else {
                    WaterfallItem item1 = new WaterfallItem(ad, item.priority - 1);
                    items.add(0, item1);
                }
            }
        }

        /**
         * Scans only the leading run of bidding ads in the first group and removes the first one
         * whose adInfo name starts with ADCAFFE, returning true. It returns false when there are
         * no groups, when the first ad is not bidding, or when the run holds no such ad. index
         * counts the bidding ads seen, which matches the list position because the scan stops at
         * the first non-bidding ad, and returning right after the remove stops the for-each from
         * going on over the changed list.
         */
        public boolean removeAdCaffeAd() {
            if (0 == items.size()) {
                return false;
            } else {
                WaterfallItem item = items.get(0);
                int index = -1;
                for (VendorConfig v : item.ads) {
                    if (v.bidding) {
                        index++;
                        if (v.adInfo.name.startsWith("ADCAFFE")) {
                            item.ads.remove(index);
                            return true;
                        }
                    } else {
                        break;
                    }
                }
                return false;
            }
        }

        @Override
        public String toString() {
            return super.toString() + ": { \n\twaterfallItemList=" + items + "\n}";
        }
    }
}
