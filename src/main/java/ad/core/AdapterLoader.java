/*
 * Turns a vendor-type string such as "FOONATIVE" into an adapter class and loads that class by
 * reflection. classForVendorType calls adapterClassName, which uses splitVendorType to split the
 * string into a vendor prefix and an ad-type suffix. It then builds a fully qualified class name
 * from the two parts and caches it in resolvedClasses, keyed by the trimmed input. Any failure
 * along the way yields null or an empty name instead of an exception.
 */
package ad.core;

import android.text.TextUtils;
import android.util.Pair;

import ad.tracking.event.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AdapterLoader {
    /**
     * Cache from trimmed vendor type to full class name; a plain HashMap, shared statically with
     * no locking.
     */
    public static final Map<String, String> resolvedClasses = new HashMap<>();
    /**
     * Ad-type suffix to the tail of the class name; its keys are exactly the suffixes
     * splitVendorType returns.
     */
    public static final Map<String, String> adapterNames = new HashMap<String, String>();

    static {
        adapterNames.put("NATIVE", "NativeAdapter");
        adapterNames.put("BIDNATIVE", "bidNativeAdapter");
        adapterNames.put("INTERSTITIAL", "InterstitialAdapter");
        adapterNames.put("BIDINTERSTITIAL", "bidInterstitialAdapter");
        adapterNames.put("EXPRESS", "ExpressAdapter");
        adapterNames.put("NATIVEBANNER", "nativeBannerAdapter");
        adapterNames.put("BANNER", "BannerAdapter");
        adapterNames.put("BIDBANNER", "bidBannerAdapter");
        adapterNames.put("REWARDEDVIDEO", "RewardedVideoAdapter");
        adapterNames.put("BIDREWARDEDVIDEO", "bidRewardedVideoAdapter");
        adapterNames.put("BIDNATIVEBANNER", "bidNativeBannerAdapter");
        adapterNames.put("SPLASH", "SplashAd");
    }

    public static Class<?> classForVendorType(String vendorType) {
        if (Logger.isDebuggable()) {
            Logger.logDebug("AcbClassLoader classForVendorType begin " + " " + vendorType);
        }

        // Null and empty are rejected here because adapterClassName calls trim on the input
        // without checking it.
        if (TextUtils.isEmpty(vendorType)) {
            return null;
        }
        try {
            String className = adapterClassName(vendorType);
            if (!TextUtils.isEmpty(className)) {
                // Catching Throwable also covers ClassNotFoundException and linkage errors, so a
                // missing adapter class just yields null.
                return Class.forName(className);
            } else {
                return null;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static String adapterClassName(String name) {
        // Trimming before the cache lookup lets padded and unpadded inputs share one cache entry.
        name = name.trim();
        String resolved = resolvedClasses.get(name);
        if (!TextUtils.isEmpty(resolved)) {
            return resolved;
        }
        Pair<String, String> pair = splitVendorType(name);
        // Ends here with "" for an unknown suffix, or for an input that is only a suffix, such as
        // "NATIVE", which splits to prefix "".
        if (TextUtils.isEmpty(pair.first) || TextUtils.isEmpty(pair.second)) {
            return "";
        }

        // Worked example: "FOONATIVE" splits to ("FOO", "NATIVE"). The first character is kept as
        // given and the rest is lower-cased, giving "Foo", and then "NativeAdapter" is appended,
        // giving "FooNativeAdapter".
        String shortname = pair.first.substring(0, 1) + pair.first.substring(1)
                .toLowerCase(Locale.ENGLISH) + adapterNames.get(pair.second);

        if (TextUtils.isEmpty(shortname)) {
            return "";
        }
        // Package segment and class name are the same string, e.g.
        // net.vallara.ads.adadapter.FooNativeAdapter.FooNativeAdapter. Only successful names are
        // cached, so failing inputs are parsed again on every call.
        String result = "net.vallara.ads.adadapter." + shortname + "." + shortname;
        resolvedClasses.put(name, result);

        return result;
    }

    /**
     * The order of tests matters: a suffix that ends with a shorter suffix is checked first. For
     * example, "FOOBIDNATIVEBANNER" must match BIDNATIVEBANNER, not NATIVEBANNER or BANNER, and
     * "FOOBIDNATIVE" must not become prefix "FOOBID" with NATIVE. Each subtracted number is the
     * length of its suffix.
     */
    public static Pair<String, String> splitVendorType(String type) {
        if (type.endsWith("SPLASH")) {
            return new Pair<>(type.substring(0, type.length() - 6), "SPLASH");
        } else if (type.endsWith("BIDNATIVEBANNER")) {
            return new Pair<>(type.substring(0, type.length() - 15), "BIDNATIVEBANNER");
        } else if (type.endsWith("NATIVEBANNER")) {
            return new Pair<>(type.substring(0, type.length() - 12), "NATIVEBANNER");
        } else if (type.endsWith("BIDNATIVE")) {
            return new Pair<>(type.substring(0, type.length() - 9), "BIDNATIVE");
        } else if (type.endsWith("BIDINTERSTITIAL")) {
            return new Pair<>(type.substring(0, type.length() - 15), "BIDINTERSTITIAL");
        } else if (type.endsWith("BIDREWARDEDVIDEO")) {
            return new Pair<>(type.substring(0, type.length() - 16), "BIDREWARDEDVIDEO");
        } else if (type.endsWith("BIDBANNER")) {
            return new Pair<>(type.substring(0, type.length() - 9), "BIDBANNER");
        } else if (type.endsWith("NATIVE")) {
            return new Pair<>(type.substring(0, type.length() - 6), "NATIVE");
        } else if (type.endsWith("BANNER")) {
            return new Pair<>(type.substring(0, type.length() - 6), "BANNER");
        } else if (type.endsWith("INTERSTITIAL")) {
            return new Pair<>(type.substring(0, type.length() - 12), "INTERSTITIAL");
        } else if (type.endsWith("REWARDEDVIDEO")) {
            return new Pair<>(type.substring(0, type.length() - 13), "REWARDEDVIDEO");
        } else {
            // No known suffix gives an empty pair, which adapterClassName treats as failure.
            return new Pair<>("", "");
        }
    }
}
