package ad.placement;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad formats a placement can serve, each known by two names.
 */
public enum AdType {
    NATIVE("nativeAds", "NATIVE"),
    EXPRESS("expressAds", "EXPRESS"),
    INTERSTITIAL("interstitialAds", "INTERSTITIAL"),
    REWARDED_VIDEO("rewardedAds", "REWARDEDVIDEO"),
    SPLASH("splashAds", "SPLASH");

    /**
     * Plural name of the ad type, e.g. "nativeAds".
     */
    public String apiName;

    /**
     * Upper-case name of the ad type, e.g. "NATIVE".
     */
    public String typeName;

    AdType(String apiName, String typeName) {
        this.apiName = apiName;
        this.typeName = typeName;
    }

    /**
     * A lookup of both names of a type to its AdType value.
     */
    public static final Map<String, AdType> lookup = new HashMap<String, AdType>();

    static {
        // Both names map to the same constant, e.g. "nativeAds" and "NATIVE" both give NATIVE. A
        // name repeated across types would be overwritten by the later type.
        for (AdType type : AdType.values()) {
            lookup.put(type.apiName, type);
            lookup.put(type.typeName, type);
        }
    }
}
