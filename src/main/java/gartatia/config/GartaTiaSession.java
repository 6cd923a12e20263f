/*
 * Client-side view of the remote config served by AcbAdConfigProvider. The constructor sends
 * METHOD_INIT to the provider with all loader parameters in a Bundle, then loads configMap from
 * disk, copies it into ConfigManager.remoteConfig and posts a ListenerDispatcher to the main
 * handler. A ContentObserver on the provider URI repeats the same reload on the work handler
 * whenever the provider signals a change, for example after RemoteConfigLoader stores a new
 * download. Listeners are added to the shared list and read through a copy taken while holding
 * this session's lock.
 */
package gartatia.config;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.vallara.gartatia.config.AcbAdConfigProvider;

import org.json.JSONObject;

import app.common.CommonUtils;
import app.ads.config.ConfigManager;
import ad.tracking.event.ThreadHelper;
import app.cache.sync.DensityUtils;

public class GartaTiaSession implements SessionHandle {
    public Map<String, Object> extras = new HashMap<>();
    public ArrayList<ChangeListener> listeners;
    public ConfigChangeObserver observer;
    public Context context;
    public String configName;
    public JSONObject placementJson;
    /**
     * Volatile because onChange writes it on the work handler's thread while other threads read
     * it.
     */
    public volatile Map<String, ?> configMap;

    public class ConfigChangeObserver extends ContentObserver {
        public ConfigChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Reloads from disk rather than reading the provider's data, so the result reflects
            // what the provider process last persisted under configName.
            configMap = DensityUtils.loadConfigMap(context, configName);
            ConfigManager.remoteConfig = DensityUtils.convertMap(configMap);

            // The reload happens on the work thread, but listeners are always notified on the main
            // handler.
            ThreadHelper.Holder.instance.mainHandler.post(new ListenerDispatcher(GartaTiaSession.this));
        }
    }

    public GartaTiaSession(Context context, String configName, int adConfigId,
                     String baseUrl, String sigKey, String sigVer,
                     int gartatiaId, int capacityId, String sdkVersion,
                     JSONObject placement) {
        this.context = context;
        this.configName = configName;
        this.listeners = new ArrayList<>();
        ThreadHelper threads = ThreadHelper.Holder.instance;
        observer = new ConfigChangeObserver(threads.workHandler);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = AcbAdConfigProvider.getContentUri(context);
        // The observer is registered before METHOD_INIT, so a change notified while init runs
        // still reaches onChange. Passing true also matches descendant URIs.
        resolver.registerContentObserver(uri, true, observer);

        // A null placement becomes an empty object, so toString below succeeds and placementJson
        // is set non-null here.
        if (placement == null) {
            placement = new JSONObject();
        }
        placementJson = placement;

        Bundle extras = new Bundle();
        extras.putString("EXTRA_AD_PLACEMENT", placement.toString());
        extras.putString("EXTRA_CONFIG_FILE_NAME", configName);
        extras.putInt("EXTRA_GARTATIA_ID", gartatiaId);
        extras.putInt("EXTRA_CAPACITY_ID", capacityId);
        extras.putString("EXTRA_SDK_VERSION", sdkVersion);

        extras.putInt("EXTRA_AD_CONFIG", adConfigId);
        extras.putString("EXTRA_BASE_URL", baseUrl);
        extras.putString("EXTRA_SIG_KEY", sigKey);
        extras.putString("EXTRA_SIG_VER", sigVer);
        CommonUtils.callWithRetry(context, uri,
                "METHOD_INIT", null, extras);

        // Initial load and dispatch mirror onChange, so listeners fire once even if no change is
        // ever notified.
        configMap = DensityUtils.loadConfigMap(context, this.configName);
        ConfigManager.remoteConfig = DensityUtils.convertMap(configMap);
        threads.mainHandler.post(new ListenerDispatcher(this));
    }
}
