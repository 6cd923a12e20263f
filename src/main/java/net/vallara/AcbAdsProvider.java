package net.vallara;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.UUID;

/**
 * Process-wide ad state for the ad framework: ad shows and clicks counted this session, the device
 * uuid, the customer user id and the GDPR preference. Reached through call(); countClick() and countShow() count
 * in the calling process.
 */
public class AcbAdsProvider extends ContentProvider {
    /** Provider version reported with events. */
    public static int status = 1;
    private static int clickCount;
    private static int showCount;

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".acb.ads.provider");
    }

    public static Uri a(Context context) {
        return getContentUri(context);
    }

    public static int getStatus() {
        return status;
    }

    /** Counts an ad click. */
    public static synchronized void countClick() {
        clickCount++;
    }

    /** Counts an ad show. */
    public static synchronized void countShow() {
        showCount++;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        SharedPreferences prefs = getContext().getSharedPreferences("acb_ads_provider", Context.MODE_PRIVATE);
        synchronized (AcbAdsProvider.class) {
            switch (method) {
                case "METHOD_GET_AD_CLICK":
                    result.putInt("KEY_AD_CLICK", clickCount);
                    break;
                case "METHOD_GET_AD_SHOW":
                    result.putInt("KEY_AD_SHOW", showCount);
                    break;
                case "METHOD_GET_UUID":
                    String uuid = prefs.getString("uuid", null);
                    if (uuid == null) {
                        uuid = UUID.randomUUID().toString();
                        prefs.edit().putString("uuid", uuid).apply();
                    }
                    result.putString("KEY_GET_UUID", uuid);
                    break;
                case "METHOD_SET_CUSOMER_USER_ID":
                    if (extras != null) {
                        prefs.edit().putString("customer_user_id", extras.getString("KEY_CUSTOMER_USER_ID")).apply();
                    }
                    break;
                case "METHOD_WRITE_IAB_GDPR_PREFERENCE":
                    if (extras != null) {
                        prefs.edit().putBoolean("isGdprUser", extras.getBoolean("isGdprUser"))
                                .putBoolean("isGdprConsentGranted", extras.getBoolean("isGdprConsentGranted")).apply();
                    }
                    break;
                default:
                    return null;
            }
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
