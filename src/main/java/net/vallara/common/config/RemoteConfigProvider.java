package net.vallara.common.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.collage.cn.R;

/**
 * The framework's remote config, answered by content-provider calls (see app.config.remote.RemoteConfigs).
 * Values are the defaults shipped in res/raw/remote_config.json, overlaid by the copy last downloaded
 * from the config server (kept in files/remote_config.json). METHOD_REFRESH_CONFIG downloads it again
 * from the URL in the setting "remote_config_url" (prefs file PREFS_FILE, else libCommons/RemoteConfig/Url
 * of the config) and broadcasts hs.commons.config.CONFIG_CHANGED when the values changed.
 */
public class RemoteConfigProvider extends ContentProvider {
    public static final String PREFS_FILE = "framework_remote_config";
    public static final String KEY_URL = "remote_config_url";
    public static final String ACTION_CONFIG_CHANGED = "hs.commons.config.CONFIG_CHANGED";
    private static final String CACHE_FILE = "remote_config.json";
    private static final String KEY_USER_TOKEN = "user_token";

    private final ExecutorService refresher = Executors.newSingleThreadExecutor();
    private volatile Map<String, Object> config = new HashMap<>();

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".framework_config");
    }

    public static Uri a(Context context) {
        return getContentUri(context);
    }

    @Override
    public boolean onCreate() {
        config = load();
        return true;
    }

    private Map<String, Object> load() {
        Map<String, Object> values = new HashMap<>();
        try (InputStream in = getContext().getResources().openRawResource(R.raw.remote_config)) {
            values = toMap(new JSONObject(read(in)));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        File cache = new File(getContext().getFilesDir(), CACHE_FILE);
        if (cache.exists()) {
            try (InputStream in = new FileInputStream(cache)) {
                merge(values, toMap(new JSONObject(read(in))));
            } catch (IOException | JSONException e) {
                cache.delete();
            }
        }
        return values;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        String[] path = extras == null ? null : extras.getStringArray("EXTRA_KEY_PATH");
        Object value = path == null ? null : find(path);
        switch (method) {
            case "METHOD_GET_MAP":
                result.putSerializable("EXTRA_VALUE_RESULT", value instanceof Map ? (Serializable) value : null);
                break;
            case "METHOD_GET_LIST":
                result.putSerializable("EXTRA_VALUE_RESULT", value instanceof List ? (Serializable) value : null);
                break;
            case "METHOD_GET_STRING":
                result.putString("EXTRA_VALUE_RESULT", value == null || value instanceof Map || value instanceof List ? null : value.toString());
                break;
            case "METHOD_OPT_STRING":
                result.putString("EXTRA_VALUE_RESULT", value == null || value instanceof Map || value instanceof List
                        ? extras.getString("EXTRA_DEFAULT_VALUE") : value.toString());
                break;
            case "METHOD_GET_BOOLEAN":
            case "METHOD_OPT_BOOLEAN":
                result.putBoolean("EXTRA_VALUE_RESULT", value instanceof Boolean ? (Boolean) value
                        : value instanceof String ? Boolean.parseBoolean((String) value)
                        : extras != null && extras.getBoolean("EXTRA_DEFAULT_VALUE"));
                break;
            case "METHOD_OPT_INTEGER":
                int number = extras == null ? 0 : extras.getInt("EXTRA_DEFAULT_VALUE");
                if (value instanceof Number) {
                    number = ((Number) value).intValue();
                } else if (value instanceof String) {
                    try {
                        number = Integer.parseInt((String) value);
                    } catch (NumberFormatException ignored) {
                    }
                }
                result.putInt("EXTRA_VALUE_RESULT", number);
                break;
            case "METHOD_REFRESH_CONFIG":
                refresher.execute(this::refresh);
                break;
            case "METHOD_GET_TEST_USER_TOKEN":
                result.putInt("EXTRA_USER_TOKEN", userToken());
                break;
            case "METHOD_IS_RESTRICT_USER":
                result.putBoolean("EXTRA_IS_RESTRICT_USER", false);
                break;
            default:
                return null;
        }
        return result;
    }

    /** A number 0..99 drawn once per install, used to place the user in config segments. */
    private int userToken() {
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_USER_TOKEN)) {
            prefs.edit().putInt(KEY_USER_TOKEN, new Random().nextInt(100)).apply();
        }
        return prefs.getInt(KEY_USER_TOKEN, 0);
    }

    private Object find(String[] path) {
        Object node = config;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Downloads the config, stores it and swaps it in; returns whether the values changed. */
    boolean refresh() {
        String url = getContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getString(KEY_URL, null);
        if (TextUtils.isEmpty(url)) {
            Object configured = find(new String[]{"libCommons", "RemoteConfig", "Url"});
            url = configured == null ? null : configured.toString();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return false;
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = read(in);
            } finally {
                connection.disconnect();
            }
            new JSONObject(body);
            try (FileOutputStream out = new FileOutputStream(new File(getContext().getFilesDir(), CACHE_FILE))) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            Map<String, Object> values = load();
            if (values.equals(config)) {
                return false;
            }
            config = values;
            Intent intent = new Intent(ACTION_CONFIG_CHANGED);
            intent.setPackage(getContext().getPackageName());
            getContext().sendBroadcast(intent);
            return true;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Copies the values of from into into, merging nested maps key by key. */
    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object old = into.get(entry.getKey());
            if (old instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) entry.getValue());
            } else {
                into.put(entry.getKey(), entry.getValue());
            }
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

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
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
