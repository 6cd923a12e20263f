package net.vallara.autopilot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Reads and writes the preference files (EXTRA_FILE_NAME) for callers in other processes:
 * METHOD_PUT_BOOLEAN with EXTRA_KEY and EXTRA_VALUE, and the *_STABLE methods of ProviderPreferences
 * (a get answers EXTRA_VALUE, or EXTRA_DEFAULT_VALUE when the key is absent).
 */
public class PreferenceProvider extends ContentProvider {
    public static Uri c(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".net.vallara.autopilot.PreferenceProvider");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (extras == null) {
            return null;
        }
        SharedPreferences prefs = getContext().getSharedPreferences(extras.getString("EXTRA_FILE_NAME"), Context.MODE_PRIVATE);
        String key = extras.getString("EXTRA_KEY");
        Bundle result = new Bundle();
        switch (method) {
            case "METHOD_PUT_BOOLEAN":
            case "METHOD_PUT_BOOLEAN_STABLE":
                prefs.edit().putBoolean(key, extras.getBoolean("EXTRA_VALUE")).commit();
                return result;
            case "METHOD_PUT_FLOAT_STABLE":
                prefs.edit().putFloat(key, extras.getFloat("EXTRA_VALUE")).commit();
                return result;
            case "METHOD_PUT_INT_STABLE":
                prefs.edit().putInt(key, extras.getInt("EXTRA_VALUE")).commit();
                return result;
            case "METHOD_PUT_LONG_STABLE":
                prefs.edit().putLong(key, extras.getLong("EXTRA_VALUE")).commit();
                return result;
            case "METHOD_PUT_STRING_STABLE":
                prefs.edit().putString(key, extras.getString("EXTRA_VALUE")).commit();
                return result;
            case "METHOD_REMOVE_STABLE":
                prefs.edit().remove(key).commit();
                return result;
            case "METHOD_CLEAR_STABLE":
                prefs.edit().clear().commit();
                return result;
            case "METHOD_CONTAINS_STABLE":
                result.putBoolean(key, prefs.contains(key));
                return result;
            case "METHOD_GET_BOOLEAN_STABLE":
                result.putBoolean("EXTRA_VALUE", prefs.getBoolean(key, extras.getBoolean("EXTRA_DEFAULT_VALUE")));
                return result;
            case "METHOD_GET_FLOAT_STABLE":
                result.putFloat("EXTRA_VALUE", prefs.getFloat(key, extras.getFloat("EXTRA_DEFAULT_VALUE")));
                return result;
            case "METHOD_GET_INT_STABLE":
                result.putInt("EXTRA_VALUE", prefs.getInt(key, extras.getInt("EXTRA_DEFAULT_VALUE")));
                return result;
            case "METHOD_GET_LONG_STABLE":
                result.putLong("EXTRA_VALUE", prefs.getLong(key, extras.getLong("EXTRA_DEFAULT_VALUE")));
                return result;
            case "METHOD_GET_STRING_STABLE":
                result.putString("EXTRA_VALUE", prefs.getString(key, extras.getString("EXTRA_DEFAULT_VALUE")));
                return result;
            default:
                return null;
        }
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
