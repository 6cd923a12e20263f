package app.cache.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.CommonUtils;
import gartatia.config.CacheInfo;

/**
 * Framework helpers: config map lookups and merging, config file parsing, the app's broadcast
 * permission and preference prefix, app version, and dp to px.
 */
public final class DensityUtils {
    public static final String FORMAT_JSON = "json";

    private DensityUtils() {
    }

    /** Receivers of the framework's broadcasts must hold this permission (declared in the manifest). */
    public static String getBroadcastPermission(Context context) {
        return context.getPackageName() + ".permission.FRAMEWORK_BROADCAST";
    }

    public static String getPreferencePrefix(Context context) {
        return context.getPackageName();
    }

    public static int getCurrentAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? -1 : info.versionCode;
    }

    public static String getCurrentAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Runs an optional library's task; a missing library (or one too old) is logged, not thrown. */
    public static void runSafely(Runnable task, String missingMessage, String upgradeMessage) {
        try {
            task.run();
        } catch (NoClassDefFoundError e) {
            Log.w("DensityUtils", missingMessage);
        } catch (NoSuchMethodError | AbstractMethodError e) {
            Log.w("DensityUtils", upgradeMessage);
        }
    }

    /** The value under the key path as a String, or null. */
    public static String getStringValue(Map<String, ?> map, String... path) {
        Object value = find(map, path);
        return value == null ? null : value.toString();
    }

    /** The map under the key path, or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, ?> getMap(Map<String, ?> map, String... path) {
        Object value = find(map, path);
        return value instanceof Map ? (Map<String, ?>) value : null;
    }

    /** The list under the key path, or null. */
    public static List<?> getList(Map<String, ?> map, String... path) {
        Object value = find(map, path);
        return value instanceof List ? (List<?>) value : null;
    }

    private static Object find(Map<String, ?> map, String... path) {
        Object node = map;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Copies from into into; nested maps present on both sides are merged key by key. */
    @SuppressWarnings("unchecked")
    public static void mergeMap(Map<String, ?> into, Map<String, ?> from) {
        if (into == null || from == null) {
            return;
        }
        Map<String, Object> target = (Map<String, Object>) into;
        for (Map.Entry<String, ?> entry : from.entrySet()) {
            Object old = target.get(entry.getKey());
            if (old instanceof Map && entry.getValue() instanceof Map) {
                mergeMap((Map<String, ?>) old, (Map<String, ?>) entry.getValue());
            } else {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Config files (.conf, .json) are JSON. */
    public static String getFileFormat(String fileName) {
        return FORMAT_JSON;
    }

    /** Parses a config stream into maps and lists; null when it cannot be read. */
    public static Map<String, ?> parseStream(InputStream stream, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return toMap(new JSONObject(out.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static HashMap<String, Object> toMap(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
    /** The preferences of one config file ("adconfig", "splash", ...): "<configName>_preferences". */
    public static SharedPreferences configPrefs(Context context, String configName) {
        return context.getSharedPreferences(configName + "_preferences", Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String configName, String key, String defValue) {
        return configPrefs(context, configName).getString(key, defValue);
    }

    public static int readInt(Context context, String configName, String key, int defValue) {
        return configPrefs(context, configName).getInt(key, defValue);
    }

    public static int getConfigInt(Context context, String configName, String key, int defValue) {
        return readInt(context, configName, key, defValue);
    }

    public static long readLong(Context context, String configName, String key, long defValue) {
        return configPrefs(context, configName).getLong(key, defValue);
    }

    public static void writePref(Context context, String configName, String key, String value) {
        configPrefs(context, configName).edit().putString(key, value).apply();
    }

    public static void writeLong(Context context, String configName, String key, long value) {
        configPrefs(context, configName).edit().putLong(key, value).apply();
    }

    public static void removePref(Context context, String configName, String key) {
        configPrefs(context, configName).edit().remove(key).apply();
    }

    /** The extras that name a config file in calls to the ad config provider. */
    public static Bundle createBundle(String configName) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CONFIG_FILE_NAME", configName);
        return bundle;
    }

    /**
     * The current content of a config file, as the ad config provider
     * (net.vallara.gartatia.config.AcbAdConfigProvider) holds it; empty when it holds none.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, ?> loadConfigMap(Context context, String configName) {
        Map<String, ?> map = null;
        try {
            Uri uri = Uri.parse("content://" + context.getPackageName() + ".acb.adconfig.provider");
            Bundle result = context.getContentResolver().call(uri, "METHOD_GET_CONFIG", null, createBundle(configName));
            if (result != null) {
                map = (Map<String, ?>) result.getSerializable("EXTRA_CONFIG");
            }
        } catch (Exception e) {
            Log.w("DensityUtils", "config " + configName + " not loaded", e);
        }
        return map == null ? new HashMap<String, Object>() : map;
    }

    /** The part of an ad config that the splash screen reads before the ad framework starts. */
    public static Map<String, ?> convertMap(Map<String, ?> config) {
        HashMap<String, Object> splash = new HashMap<>();
        if (config != null) {
            for (String key : new String[]{"splashAds", "adAdapter"}) {
                if (config.get(key) != null) {
                    splash.put(key, config.get(key));
                }
            }
        }
        return splash;
    }
    /**
     * The config of configName: the remote copy that RemoteConfigLoader saved in filesDir (base64 of
     * AES, the same key as CommonUtils.encryptBase64) when it was fetched for this sdk version, else
     * the bundled raw resource defaultConfigId. Null when neither can be read.
     */
    public static Map<String, ?> loadMapFromCache(Context context, String configName, int defaultConfigId,
                                                  String sdkVersion, CacheInfo cacheInfo) {
        File cached = new File(context.getFilesDir(), configName);
        if (cached.exists() && cacheInfo != null && sdkVersion != null && sdkVersion.equals(cacheInfo.desFileSdkVersion)) {
            try (InputStream in = new FileInputStream(cached)) {
                byte[] plain = CommonUtils.decrypt(readBytes(in));
                Map<String, ?> map = plain == null ? null : parseStream(new ByteArrayInputStream(plain), FORMAT_JSON);
                if (map != null) {
                    return map;
                }
            } catch (Exception e) {
                Log.w("DensityUtils", "cached config " + configName + " not read", e);
            }
        }
        try (InputStream in = context.getResources().openRawResource(defaultConfigId)) {
            return parseStream(in, FORMAT_JSON);
        } catch (Exception e) {
            Log.w("DensityUtils", "bundled config " + configName + " not read", e);
            return null;
        }
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The store that installed the app now (its installer package), or "" when unknown.
     */
    public static String getCurrentMarket() {
        Context context = com.tormerio.app.framework.HSApplication.appContext;
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    /**
     * The store of the first install: the first current market seen, kept in the preferences.
     */
    public static String getMarket() {
        SharedPreferences prefs = com.tormerio.app.framework.HSApplication.appContext
                .getSharedPreferences("market_info", Context.MODE_PRIVATE);
        String market = prefs.getString("market", null);
        if (market == null) {
            market = getCurrentMarket();
            prefs.edit().putString("market", market).apply();
        }
        return market;
    }
}
