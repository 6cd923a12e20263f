package net.vallara.autopilot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Writes a value into one of the autopilot's preference files (EXTRA_FILE_NAME) for callers in other
 * processes: METHOD_PUT_BOOLEAN with EXTRA_KEY and EXTRA_VALUE.
 */
public class PreferenceProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"METHOD_PUT_BOOLEAN".equals(method) || extras == null) {
            return null;
        }
        getContext().getSharedPreferences(extras.getString("EXTRA_FILE_NAME"), Context.MODE_PRIVATE).edit()
                .putBoolean(extras.getString("EXTRA_KEY"), extras.getBoolean("EXTRA_VALUE")).commit();
        return new Bundle();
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
