package net.vallara.gartatia.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import gartatia.config.ProviderNotifier;
import gartatia.config.RemoteConfigLoader;

/**
 * Hosts the remote ad config: one RemoteConfigLoader per config file, made by METHOD_INIT. The
 * app side (GartaTiaSession) reads the current config with METHOD_GET_CONFIG, asks for a fetch
 * with METHOD_FETCH_REMOTE and hands on placements with METHOD_UPDATE_PLACEMENT; a changed config
 * is announced by a change notification on getContentUri(context).
 */
public class AcbAdConfigProvider extends ContentProvider {
    public static final String METHOD_GET_CONFIG = "METHOD_GET_CONFIG";
    public static final String EXTRA_CONFIG = "EXTRA_CONFIG";

    private final Map<String, RemoteConfigLoader> loaders = new HashMap<>();

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".acb.adconfig.provider");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if (extras == null) {
            return result;
        }
        String configName = extras.getString("EXTRA_CONFIG_FILE_NAME");
        RemoteConfigLoader loader = loaders.get(configName);
        switch (method) {
            case "METHOD_INIT":
                if (loader == null) {
                    loader = new RemoteConfigLoader(getContext(), extras.getInt("EXTRA_AD_CONFIG"), configName,
                            extras.getString("EXTRA_BASE_URL"), extras.getInt("EXTRA_GARTATIA_ID"),
                            extras.getInt("EXTRA_CAPACITY_ID"), extras.getString("EXTRA_SDK_VERSION"),
                            extras.getString("EXTRA_AD_PLACEMENT"));
                    loader.listener = new ProviderNotifier(this);
                    loaders.put(configName, loader);
                }
                break;
            case METHOD_GET_CONFIG:
                if (loader != null && loader.configMap != null) {
                    result.putSerializable(EXTRA_CONFIG, (Serializable) new HashMap<>(loader.configMap));
                }
                break;
            case "METHOD_FETCH_REMOTE":
                if (loader != null) {
                    loader.fetchRemoteConfig(extras.getBoolean("EXTRA_FORCE_REQUEST"));
                }
                break;
            case "METHOD_UPDATE_PLACEMENT":
                if (loader != null) {
                    try {
                        loader.placements = new JSONObject(extras.getString("EXTRA_PLACEMENT"));
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
