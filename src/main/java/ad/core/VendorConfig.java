/*
 * Holds one ad vendor's settings for one placement. fromMap reads a raw config map and normalises
 * each value: counts are clamped to at least 1, negative ratios are replaced by defaults, and
 * strings are mapped to enum values or numeric codes. It keeps the raw map in both config and
 * extras, and returns null when no id list is present. getSize and getTiming read from the owning
 * VendorCommonConfig, so owner must be non-null before either is called. describe, toString and
 * the two id joiners produce text from the parsed fields.
 */
package ad.core;

import app.common.CommonUtils;
import app.ads.config.ConfigManager;
import ad.placement.PlacementConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VendorConfig implements Cloneable {

    public static final NetworkType2 defaultNetworkType = NetworkType2.ALL;
    /**
     * Used when showPreemptionRatio is absent or below 1.
     */
    public static final Float defaultPreemptionRatio = 2.0f;  // 抢占式加载

    /**
     * min/max pair handed back from owner.size; nothing here enforces min <= max.
     */
    public static class Range {
        public int min;
        public int max;

        public Range(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }

    public static enum NetworkType2 {
        ALL(0), ONLY_WIFI(1), ONLY_NOT_WIFI(2);

        /**
         * Keys are the codes as decimal strings: "0", "1" and "2".
         */
        public static final HashMap<String, NetworkType2> byCode = new HashMap<String, NetworkType2>();

        static {
            for (NetworkType2 c : NetworkType2.values()) {
                byCode.put(String.valueOf(c.code), c);
            }
        }

        /**
         * null and unknown strings, such as "3" or "wifi", fall back to ALL.
         */
        public static NetworkType2 fromConfig(String config) {
            if (config == null) {
                return defaultNetworkType;
            }
            NetworkType2 type = byCode.get(config);
            if (type != null) {
                return type;
            } else {
                return defaultNetworkType;
            }
        }

        private NetworkType2(int code) {
            this.code = code;
        }

        public int code;
    }

    /**
     * Defaults: enabled, not strict, maxCount -1, interval 1000 ms.
     */
    public static class TimingConfig {
        public boolean enabled = true;
        public boolean strict = false;
        public int maxCount = -1;
        public long intervalMillis = 1000;
    }

    public float cpm = 0.0f;
    /**
     * Stays at -1 when none of fromMap's three ecpm lookups finds a value.
     */
    public float ecpm = -1.0f;
    public float realtimeBiddingPrice = -1.0f;
    public int countPerLoad = 1;
    public int loadCount = 1;
    public NetworkType2 networkType = defaultNetworkType;
    public float priceRatio = 1.0f;
    public AdInfo adInfo;
    public String[] ids = null;
    public String tag = "";

    public String uiStyle = "";
    public String closeButtonStyle = "";
    public boolean bidding = false;

    public Map<String, Object> extras = new HashMap<>();
    /**
     * 1 means app, 2 link and 3 both, as mapped from adTypeFilter in fromMap and printed by
     * toString.
     */
    public int adContentType = 3;
    /**
     * Holds the literal string "null" until fromMap assigns the placement argument.
     */
    public String placement = "null";
    public PlacementConfig.VendorCommonConfig owner;

    public int rewardedMaxCoins = 1;
    public int rewardedMinCoins = 1;
    public float showPreemptionRatio = defaultPreemptionRatio;  //抢占式加载的比率设定

    public boolean flashEnable;
    public int flashCount;
    public long flashInterval;

    /**
     * @param config platform configurations
     * @return VendorConfig
     */
    public static VendorConfig fromMap(Map<String, ?> config, String placement, PlacementConfig.VendorCommonConfig owner) {
        VendorConfig vendorConfig = new VendorConfig();
        vendorConfig.config = config;

        // ad type
        String type = CommonUtils.getStringOrDefault(config, "", "adType");
        // adType defaults to "", so an AdInfo is built even when the key is missing.
        vendorConfig.adInfo = new AdInfo(type);

        // id(s)
        String templateUrl = CommonUtils.getStringOrDefault(config, "", "contentUrl");
        List<?> idCache = CommonUtils.getList(config, "id");
        if (idCache != null) {
            ArrayList<String> ids = new ArrayList<>();
            // Elements that are not strings are dropped. An empty list still produces an empty
            // array, which counts as present for the null check at the end.
            for (Object element : idCache) {
                if (element instanceof String) {
                    ids.add((String) element);
                }
            }
            String[] stringIds = new String[ids.size()];
            ids.toArray(stringIds);
            vendorConfig.ids = stringIds;
        }

        // cpmInfo
        String country = ConfigManager.getConfigString("CN", "country");
        // The config lookup defaults to "CN", so the device locale is used only if the lookup
        // itself returns null.
        if (country == null) {
            country = Locale.getDefault().getCountry();
        }
        // The country key is tried first, then "others". For example, with cpmInfo {others: 1.5},
        // the country lookup gives -1 and then 1.5 is used; a negative "others" value is clamped
        // to 0.
        float cpm = CommonUtils.getFloat(config, -1.0f, "cpmInfo", country);
        if (cpm < 0) {
            cpm = CommonUtils.getFloat(config, 0.0f, "cpmInfo", "others");
        }
        if (cpm < 0) {
            vendorConfig.cpm = 0.0f;
        } else {
            vendorConfig.cpm = cpm;
        }

        // ecpm
        float ecpm = CommonUtils.getFloat(config, -2.0f, "ecpm");
        if (ecpm < -1) {
            ecpm = CommonUtils.getFloat(config, -2.0f, "ecpm", country);
            if (ecpm < -1) {
                ecpm = CommonUtils.getFloat(config, -1.0f, "ecpm", "others");
            }
        }
        vendorConfig.ecpm = ecpm;

        // countPerLoad
        int countPerLoad = CommonUtils.getInt(config, 1, "countPerLoad");
        // Zero or negative values become 1.
        if (countPerLoad < 1) {
            vendorConfig.countPerLoad = 1;
        } else {
            vendorConfig.countPerLoad = countPerLoad;
        }

        // loadCount
        int loadCount = CommonUtils.getInt(config, 1, "loadCount");
        if (loadCount < 1) {
            vendorConfig.loadCount = 1;
        } else {
            vendorConfig.loadCount = loadCount;
        }

        // networkType
        String networkType = CommonUtils.getString(config, "networkType");
        vendorConfig.networkType = NetworkType2.fromConfig(networkType);

        // priceRatio
        float ratio = CommonUtils.getFloat(config, 1.0f, "priceRatio");
        // Only negative ratios are replaced; 0 is kept as is.
        if (ratio < 0) {
            vendorConfig.priceRatio = 1.0f;
        } else {
            vendorConfig.priceRatio = ratio;
        }

        // uiStyle
        vendorConfig.uiStyle = CommonUtils.getStringOrDefault(config, "", "uiStyle");

        // closeButtonStyle
        vendorConfig.closeButtonStyle = CommonUtils.getStringOrDefault(config, "TYPE_2", "closeButtonStyle");
        vendorConfig.placement = placement;

        // flash
        vendorConfig.flashEnable = CommonUtils.getBoolean(config, false, "flashEnable");
        // flashCount is -1 when absent. flashInterval is read as an int, defaulting to 1000, and
        // widened to long.
        vendorConfig.flashCount = CommonUtils.getInt(config, -1, "flashCount");
        vendorConfig.flashInterval = CommonUtils.getInt(config, 1000, "flashInterval");

        // rewardedVideo coins
        vendorConfig.rewardedMaxCoins = CommonUtils.getInt(config, 1, "rewardedCoins", "max");
        vendorConfig.rewardedMinCoins = CommonUtils.getInt(config, 1, "rewardedCoins", "min");
        // bidding
        vendorConfig.bidding = CommonUtils.getStringOrDefault(config, "non-bidding", "bidding").equals("bidding");
        // owner
        vendorConfig.owner = owner;

        // extras copies every raw key, including the ones already parsed above.
        vendorConfig.extras.putAll(config);

        // adTypeFilter
        String adTypeFilter = CommonUtils.getStringOrDefault(config, "", "adContentType", "adTypeFilter");
        if (adTypeFilter.equalsIgnoreCase("app")) {
            vendorConfig.adContentType = 1;
        } else if (adTypeFilter.equalsIgnoreCase("link")) {
            vendorConfig.adContentType = 2;
        } else if (adTypeFilter.equalsIgnoreCase("both")) {
            vendorConfig.adContentType = 3;
        } else {
            vendorConfig.adContentType = 3;
        }

        // showPreemptionRatio
        Float defaultRatio = defaultPreemptionRatio;
        float showPreemptionRatio = CommonUtils.getFloat(config, defaultRatio, "showPreemptionRatio");
        // 在这里进行判断，如果配置不在合法范围，则转为默认值
        if (showPreemptionRatio < 1) {
            showPreemptionRatio = defaultRatio;
        }
        vendorConfig.showPreemptionRatio = showPreemptionRatio;
        // Returns null when the map has no "id" list, so callers must handle a null result.
        if (vendorConfig.adInfo == null || vendorConfig.ids == null) {
            return null;
        }
        return vendorConfig;
    }

    public Map<String, ?> config;

    public Range getSize() {
        // Dereferences owner, which fromMap copies from its argument.
        return owner.size;
    }

    public TimingConfig getTiming() {
        return owner.flashButton;
    }

    public String describe() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("vendor").append(" -> ").append("( ");
        stringBuilder.append("placement").append(" => ").append(placement).append(", ");
        stringBuilder.append("name").append(" => ").append(adInfo.name).append(", ");
        stringBuilder.append("CPM").append(" => ").append(cpm).append(", ");
        stringBuilder.append("ecpm").append(" => ").append(ecpm);
        stringBuilder.append("realtimeBiddingPrice").append(" => ").append(realtimeBiddingPrice);
        stringBuilder.append(", ");
        stringBuilder.append("id").append(" => ").append(getIdsTemplate());
        stringBuilder.append(" )");
        return stringBuilder.toString();
    }

    @Deprecated
    public void setTiming(int expireTime, int frequencyCap, int frequencyTime) {
        adInfo.expireTime = expireTime;
        adInfo.frequencyCap = frequencyCap;
        adInfo.frequencyTime = frequencyTime;
    }

    public String getIdsKey() {
        // Null or empty ids give "".
        if (ids == null || ids.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            builder.append("_").append(ids[i]);
        }
        // Each id is prefixed with "_", and the first underscore is then removed; for example, ids
        // {"a", "b"} give "_a_b" and then "a_b".
        builder.deleteCharAt(0);
        return builder.toString();
    }

    public String getIdsTemplate() {
        if (ids == null || ids.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            builder.append("_").append("{").append(ids[i]).append("}");
        }
        // Same joining as getIdsKey with each id wrapped in braces; ids {"a", "b"} give "{a}_{b}".
        builder.deleteCharAt(0);
        return builder.toString();
    }

    // 1 wifi
    public boolean isNetworkAllowed(int result) {
        // ONLY_WIFI allows only result 1, and ONLY_NOT_WIFI allows any value other than 1.
        switch (networkType) {
            case ALL:
                return true;
            case ONLY_WIFI:
                if (result == 1) {
                    return true;
                } else {
                    return false;
                }
            case ONLY_NOT_WIFI:
                if (result == 1) {
                    return false;
                } else {
                    return true;
                }
        }
        return false;
    }

    @Override
    public String toString() {
        // Codes outside 1 to 3 are printed as their number.
        String adContentType = String.valueOf(this.adContentType);
        if (this.adContentType == 1) {
            adContentType = "App";
        } else if (this.adContentType == 2) {
            adContentType = "Link";
        } else if (this.adContentType == 3) {
            adContentType = "Both";
        }

        StringBuilder stringBuilder = new StringBuilder(super.toString()).append(": { \n");
        stringBuilder.append("\tadType=").append(adInfo).append("\n");
        stringBuilder.append("\tcpmInfo=").append(cpm).append("\n");
        stringBuilder.append("\tecpm=").append(ecpm).append("\n");
        stringBuilder.append("\tids=").append(Arrays.asList(ids)).append("\n");
        stringBuilder.append("\tloadCount=").append(loadCount).append("\n");
        stringBuilder.append("\tcountPerLoad=").append(countPerLoad).append("\n");
        stringBuilder.append("\tnetworkType=").append(networkType).append("\n");
        stringBuilder.append("\tpriceRatio=").append(priceRatio).append("\n");
        stringBuilder.append("\tadContentType=").append(adContentType).append("\n");
        stringBuilder.append("\tuiStyle=").append(uiStyle).append("\n");
        stringBuilder.append("\tcloseButtonStyle=").append(closeButtonStyle).append("\n");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

}
