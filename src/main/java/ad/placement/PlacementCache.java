/*
 * Caches, for one ad type, the placement configs built from ConfigManager data, the controllers
 * made from them, and the names the app has registered. A controller is only built for a
 * registered name and is reused after that. Config changes rebuild the cached configs and post
 * them to the existing controllers. Every method that touches the maps is synchronized on this
 * instance, the same lock PlacementController takes.
 */
package ad.placement;

import android.content.Context;

import app.ads.config.ConfigManager;
import ad.tracking.event.GlobalState;
import ad.tracking.event.ThreadHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlacementCache {

    public HashMap<String, AdPlacementController> placements = new HashMap<>();
    public HashMap<String, PlacementConfig> configs = new HashMap<>();

    public CopyOnWriteArrayList<String> placementNames = new CopyOnWriteArrayList<>();

    public String appId;
    public String channel;

    public PlacementCache(AdType adType) {
        this.appId = adType.apiName;
        this.channel = adType.typeName;
    }

    public final synchronized AdPlacementController obtainPlacement(Context context, PlacementConfig config) {
        if (config == null) {
            return null;
        }
        // 想要初始化，必须先收集到名字
        if (!placementNames.contains(config.placementName)) {
            return null;
        }
        AdPlacementController existPlacement = placements.get(config.placementName);
        if (existPlacement != null) {
            return existPlacement;
        }
        AdPlacementController newPlacement = new AdPlacementController(config, this);
        placements.put(config.placementName, newPlacement);

        return newPlacement;
    }

    public final synchronized void preloadAll() {
        for (String name : placementNames) {
            // Existing controllers get the current config through a ConfigUpdater on the load
            // handler. Other names are only created when their preload strategy allows it.
            if (placements.containsKey(name)) {
                PlacementConfig config = getConfig(name);
                AdPlacementController controller = placements.get(name);
                if (controller != null && config != null) {
                    ThreadHelper.Holder.instance.loadHandler.post(new ConfigUpdater(controller, config));
                }
            } else {
                if (isPreloadEnabled(name)) {
                    PlacementConfig config = getConfig(name);
                    obtainPlacement(GlobalState.context, config);
                }
            }
        }
    }

    public final synchronized PlacementConfig getConfig(String placementName) {
        if (placementName == null) {
            return null;
        }
        // A null config is not cached, so the next call asks ConfigManager again.
        if (configs.get(placementName) != null) {
            return configs.get(placementName);
        }
        Map configMap = ConfigManager.getConfigMap(appId, placementName);
        PlacementConfig config = PlacementConfig.create(channel, placementName, configMap);
        if (config != null) {
            configs.put(placementName, config);
        }
        return config;
    }

    public final boolean isPreloadEnabled(String placementName) {
        String key = ConfigManager.getConfigString("", appId, placementName, "preload", "strategy");
        // The match ignores case, and any other value turns preloading off.
        return "session".equalsIgnoreCase(key) || "app".equalsIgnoreCase(key);
    }

    public synchronized void refreshConfigs() {
        // Entries whose new config is null are removed through the iterator. Replacing the value
        // of an existing key is not a structural change, so the iteration stays valid.
        for (Iterator<Map.Entry<String, PlacementConfig>> iterator = configs.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, PlacementConfig> entry = iterator.next();
            String key = entry.getKey();
            Map configMap = ConfigManager.getConfigMap(appId, key);
            PlacementConfig config = PlacementConfig.create(channel, key, configMap);
            if (config != null) {
                configs.put(key, config);
            } else {
                iterator.remove();
            }
        }
        // Runs after the rebuild so that controllers receive the refreshed configs.
        preloadAll();
    }
}
