/*
 * Process-wide singleton, built on first use of RegistryHolder, mapping string keys to lists of
 * BaseAd in a HashMap with no locking of its own.
 */
package ads.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.core.BaseAd;

public class AdsRegistry {

    public static class RegistryHolder {
        public static final AdsRegistry instance = new AdsRegistry();
    }

    public Map<String, List<BaseAd>> listenersByPlacement = new HashMap<>();
}
