/*
 * Describes one ad type by its upper-cased name and reads its timing limits from remote config at
 * adAdapter / lowercase name / key. When no usable config value exists, it falls back to the
 * public fields or to a built-in default.
 */
package ad.core;

import app.ads.config.ConfigManager;

import java.io.Serializable;
import java.util.Locale;

public class AdInfo implements Serializable {
    public String name;

    public int expireTime;
    public int frequencyCap;
    public int frequencyTime;

    @Override
    public String toString() {
        return "name " + " " + name + "liveTime  " + getExpireTime() + "" +
                "frequencyCap  " + getFrequencyCap() + "" +
                "frequencyTime  " + getFrequencyTime();
    }

    public AdInfo(String name) {
        // Case is converted with a fixed English locale so the name does not depend on device
        // locale rules; each getter lower-cases it again to build its config path.
        this.name = name.toUpperCase(Locale.ENGLISH);
    }

    public int getFrequencyCap() {
        return ConfigManager.getConfigInt(frequencyCap, "adAdapter", name.toLowerCase(Locale.ENGLISH), "frequencyCap");
    }

    public int getFrequencyTime() {
        int configInt = ConfigManager.getConfigInt(frequencyTime, "adAdapter", name.toLowerCase(Locale.ENGLISH), "frequencyTime");
        // A negative configured value is replaced by the field value; getFrequencyCap does no such
        // replacement.
        if (configInt < 0) {
            configInt = frequencyTime;
        }
        return configInt;
    }

    public int getExpireTime() {
        int configInt = ConfigManager.getConfigInt(expireTime, "adAdapter", name.toLowerCase(Locale.ENGLISH), "expireTime");
        if (configInt < 0) {
            configInt = expireTime;
        }
        return configInt;
    }

    public int getMinShowTime() {
        // The default 3 applies both when the key is absent and when the configured value is
        // negative.
        int configInt = ConfigManager.getConfigInt(3, "adAdapter", name.toLowerCase(Locale.ENGLISH), "minShowTime");
        if (configInt < 0) {
            configInt = 3;
        }
        return configInt;
    }
}
