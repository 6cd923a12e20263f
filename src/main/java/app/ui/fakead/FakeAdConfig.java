/*
 * Builds the configuration for the built-in test ad vendor. createFromPlacement reads every
 * setting from a fresh empty map, clamps the numbers that have a lower bound, turns the
 * content-type filter into a numeric code and binds the result to the given placement name. The
 * size and timing overrides ignore the map and return fixed values.
 */
package app.ui.fakead;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.common.CommonUtils;

import ad.core.AdInfo;
import ad.core.VendorConfig;
import ad.placement.PlacementConfig;

public class FakeAdConfig extends VendorConfig {

    public FakeAdConfig() {
        // the defaults are read from an empty map and not stored
        Map<String, Object> map = new HashMap<>();
        CommonUtils.getInt(map, 0, "priority");
        CommonUtils.getInt(map, -1, "loadTimeoutInMillisecond");
        new ArrayList<>();
        CommonUtils.getInt(map, 1, "parallelCount");
    }

    @Override
    public Range getSize() {
        // A fixed 300 by 250 range, whatever the configuration holds.
        return new Range(300, 250);
    }
    @Override
    public TimingConfig getTiming() {
        // A new default TimingConfig on each call, so callers never share one instance.
        return new TimingConfig();
    }

    public static FakeAdConfig createFromPlacement(String placementName) {
        FakeAdConfig config = new FakeAdConfig();
        // The map starts empty and is the same object stored as config.config, so every lookup
        // below and any later reader of the raw config see this empty map.
        Map<String, Object> map = new HashMap<>();
        config.config = map;
        String sAdType = CommonUtils.getStringOrDefault(map, "", "adType");
        config.adInfo = new AdInfo(sAdType);
        CommonUtils.getStringOrDefault(map, "", "contentUrl");
        config.ids = new String[]{"fakeid"};
        float cpm = CommonUtils.getFloat(map, 0f, "cpmInfo", "Others", "cpm");
        // Negative prices are floored at zero; for example -2.5 becomes 0, while 0 and 1.2 pass
        // through unchanged.
        if (cpm < 0) {
            config.cpm = 0;
        } else {
            config.cpm = cpm;
        }
        config.ecpm = CommonUtils.getFloat(map, 0f, "ecpm");
        int countPerLoad = CommonUtils.getInt(map, 0, "countPerLoad");
        // Counts below one become one, so 0 or -3 gives 1 and 4 stays 4; loadCount below gets the
        // same clamp.
        if (countPerLoad < 1) {
            config.countPerLoad = 1;
        } else {
            config.countPerLoad = countPerLoad;
        }
        int loadCount = CommonUtils.getInt(map, 0, "loadCount");
        if (loadCount < 1) {
            config.loadCount = 1;
        } else {
            config.loadCount = loadCount;
        }
        String networkType = CommonUtils.getString(map, "networkType");
        config.networkType = NetworkType2.fromConfig(networkType);
        float priceRatio = CommonUtils.getFloat(map, 0f, "priceRatio");
        // Only a negative ratio is replaced, and by 1 rather than 0: -0.5 becomes 1, but 0 stays
        // 0.
        if (priceRatio < 0) {
            config.priceRatio = 1f;
        } else {
            config.priceRatio = priceRatio;
        }
        config.uiStyle = CommonUtils.getStringOrDefault(map, "", "uiStyle");
        // Unlike the other strings, the close button style falls back to "TYPE_2" instead of to
        // empty.
        config.closeButtonStyle = CommonUtils.getStringOrDefault(map, "TYPE_2", "closeButtonStyle");
        config.placement = placementName;
        config.flashEnable = CommonUtils.getBoolean(map, false, "flashEnable");
        config.flashCount = CommonUtils.getInt(map, 0, "flashCount");
        config.flashInterval = CommonUtils.getInt(map, 0, "flashInterval");
        config.rewardedMaxCoins = CommonUtils.getInt(map, 0, "rewardedCoins", "max");
        config.rewardedMinCoins = CommonUtils.getInt(map, 0, "rewardedCoins", "min");
        config.owner = new PlacementConfig.VendorCommonConfig("fake", map);
        String adTypeFilter = CommonUtils.getStringOrDefault(map, "", "adContentType", "adTypeFilter");
        // Matching ignores case, so "APP" gives 1, "Link" gives 2 and "both" gives 3; any other
        // value, including empty, leaves adContentType as it was.
        if (adTypeFilter.equalsIgnoreCase("app")) {
            config.adContentType = 1;
        } else if (adTypeFilter.equalsIgnoreCase("link")) {
            config.adContentType = 2;
        } else if (adTypeFilter.equalsIgnoreCase("both")) {
            config.adContentType = 3;
        }
        if (config.adInfo == null || config.ids == null) {
            return null;
        }
        return config;
    }

}
