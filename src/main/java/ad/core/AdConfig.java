/*
 * Reads two ad display settings from a config map: the native reminder mode, defaulting to NONE,
 * and the ad corner mode, defaulting to POLICY. Each enum fills a static lookup keyed by its
 * upper-cased constant names when the class loads, and the constructor upper-cases the map's
 * string before the lookup, so matching ignores case.
 */
package ad.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.common.CommonUtils;

public class AdConfig {
    public enum NativeReminderMode {
        TOAST, MIDDLEPAGE, NONE;

        public static final HashMap<String, NativeReminderMode> lookup = new HashMap();

        static {
            for (NativeReminderMode type : values()) {
                lookup.put(type.toString().toUpperCase(Locale.ENGLISH), type);
            }
        }
    }

    public enum AdCornerMode {
        POLICY, ALLSHOW, ALLHIDE;

        public static final HashMap<String, AdCornerMode> lookup = new HashMap();

        static {
            for (AdCornerMode type : values()) {
                lookup.put(type.toString().toUpperCase(Locale.ENGLISH), type);
            }
        }
    }

    public NativeReminderMode nativeReminderMode;
    public AdCornerMode adCornerMode;

    public AdConfig(Map<String, ?> adconfig) {
        nativeReminderMode = NativeReminderMode.NONE;
        adCornerMode = AdCornerMode.POLICY;
        NativeReminderMode tmp = null;
        String nativeReminderString = CommonUtils.getStringOrDefault(adconfig, "", "native_reminder");
        if (nativeReminderString != null) {
            // Locale.ENGLISH keeps "middlePage" mapping to MIDDLEPAGE even under a Turkish default
            // locale, where i would upper-case to a dotted capital and miss the key.
            tmp = (NativeReminderMode) NativeReminderMode.lookup.get(nativeReminderString.toUpperCase(Locale.ENGLISH));
            // An unknown name such as "banner" finds no entry and falls back to NONE.
            if (tmp == null) {
                tmp = NativeReminderMode.NONE;
            }
            nativeReminderMode = tmp;
        }
        AdCornerMode adCornerTmp = null;
        String adcornerString = CommonUtils.getStringOrDefault(adconfig, "", "adcorner_mode");
        if (adcornerString != null) {
            adCornerTmp = (AdCornerMode) AdCornerMode.lookup.get(adcornerString.toUpperCase(Locale.ENGLISH));
            if (adCornerTmp == null) {
                adCornerTmp = AdCornerMode.POLICY;
            }
            adCornerMode = adCornerTmp;
        }
    }

    @Override
    public String toString() {
        // The label policyMode shows nativeReminderMode, and adCornerShow shows adCornerMode.
        return super.toString() + ": { \n" + "\tpolicyMode=" + nativeReminderMode.toString() + "\n" + "\tadCornerShow=" + adCornerMode.toString() + "\n" + "}";
    }
}
